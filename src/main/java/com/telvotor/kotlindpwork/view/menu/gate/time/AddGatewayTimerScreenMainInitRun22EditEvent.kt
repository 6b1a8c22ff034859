/*
 * Takes the edited entry from the child select screen and replaces the owner's timeTable with it.
 * It then redraws through reDevLin; the assignment comes first so the redraw sees the new entry.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable

internal class AddGatewayTimerScreenMainInitRun22EditEvent(//设备修改信息回调
    private val clickListener: AddGatewayTimerScreenMainInitRun22ClickListener) : AddGatewayTimerChildSelectScreen.EditTimerCtrEvent {
    override fun returnEvent(timerChildTemp: WifiTimerInfoTable) {
        clickListener.owner.timeTable = timerChildTemp
        clickListener.owner.reDevLin()
    }
}
