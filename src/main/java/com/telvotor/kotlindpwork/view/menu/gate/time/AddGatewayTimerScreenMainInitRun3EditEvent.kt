/*
 * Writes the type and address chosen in EditTimerChildListScreen back into the owner's timeTable
 * as strings, so 3 becomes "3", then redraws with reDevLin.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.telvotor.kotlindpwork.view.menu.timer.EditTimerChildListScreen

internal class AddGatewayTimerScreenMainInitRun3EditEvent(//修改地址
    private val clickListener: AddGatewayTimerScreenMainInitRun3ClickListener) : EditTimerChildListScreen.EditTimerEvent {
    override fun returnEvent(type: Int, address: Int) {
        clickListener.owner.timeTable!!.type = type.toString() + ""
        clickListener.owner.timeTable!!.address = address.toString() + ""
        clickListener.owner.reDevLin()
    }
}
