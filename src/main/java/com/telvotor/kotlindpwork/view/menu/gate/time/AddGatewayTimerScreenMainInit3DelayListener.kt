/*
 * Timer callback that calls pop() on the owner screen of the given edit-back event.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.ralvanix.dpwork.util.DTime

internal class AddGatewayTimerScreenMainInit3DelayListener(private val editBackEvent: AddGatewayTimerScreenMainInit3EditBackEvent) : DTime.DTimeUtilListener {
    override fun run() {
        editBackEvent.owner.pop()
    }
}
