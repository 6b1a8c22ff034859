/*
 * When the child screen calls timerListener, this refreshes the owner's display with reDevLin and
 * leaves timeTable unchanged.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.telvotor.kotlindpwork.view.device.LampScreen

internal class AddGatewayTimerScreenMainInitRun22TimerListener(//定时到
    private val clickListener: AddGatewayTimerScreenMainInitRun22ClickListener) : LampScreen.TimerListenerBack {
    override fun timerListener() {
        clickListener.owner.reDevLin()
    }
}
