package com.telvotor.kotlindpwork.view.scan

import com.telvotor.kotlindpwork.event.EventRun

/**
 * Event callback of the scan screen; only reads the event type.
 */
class ScanEventTypeReader : (EventRun) -> Unit {
    override fun invoke(it: EventRun) {
        // The type is read and discarded; the call has no other effect.
        it.type
    }

}
