/*
 * Handles the result of a timer edit by cancelling the pending DTime and, on success, notifying
 * editTimerBackEvent2 and showing a success message. It then closes any loading dialog and pops
 * the screen 500 ms later.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.can.Can

internal class AddGatewayTimerScreenMainInit3EditBackEvent
//修改回调
(val owner: AddGatewayTimerScreen) : AddGatewayTimerScreen.EditTimerBackEvent {
    override fun returnEvent(isOk: Boolean) {
        // dTime is cleared below, so a later call returns here and only the first result is
        // handled.
        if (owner.dTime == null) return
        owner.dTime!!.stop()
        owner.dTime = null
        if (isOk) {
            if (owner.editTimerBackEvent2 != null) owner.editTimerBackEvent2!!.returnEvent(true)
            Can.get()!!.showSuccess(owner.getString(R.string.设置成功))
        }
        if (owner.loadingDialog != null) owner.loadingDialog!!.closeEx()
        DTime.one()!!.run(500, AddGatewayTimerScreenMainInit3DelayListener(this))
    }
}
