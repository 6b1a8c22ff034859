/*
 * Opens AddGatewayTimerChildSelectScreen for the owner's timeTable. It wires in two callbacks that
 * refresh the owner through reDevLin when the child returns an edited entry or calls
 * timerListener.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.View

internal class AddGatewayTimerScreenMainInitRun22ClickListener(val owner: AddGatewayTimerScreen) //修改定时器
    : View.OnClickListener {
    override fun onClick(view: View) {
        // Entries whose type is "2" are not editable from here, so the click is ignored.
        if (owner.timeTable!!.type == "2") return
        val gatewayTimerChildSelectScreen = AddGatewayTimerChildSelectScreen()
        gatewayTimerChildSelectScreen.timerChild = owner.timeTable!!
        gatewayTimerChildSelectScreen.timerListenerBack = AddGatewayTimerScreenMainInitRun22TimerListener(this)
        gatewayTimerChildSelectScreen.timerCtrEvent = AddGatewayTimerScreenMainInitRun22EditEvent(this)
        owner.open(gatewayTimerChildSelectScreen)
    }
}
