/*
 * Function object that reads an EventRun's type and discards the value, returning nothing.
 */
package com.telvotor.kotlindpwork.view.scan

import com.telvotor.kotlindpwork.event.EventRun

object EventRunTypeReader : (EventRun) -> Unit {
    override fun invoke(eventRun: EventRun) {
        eventRun.type
    }
}
