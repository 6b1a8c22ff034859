/*
 * Stateless UI task whose only action is raising a refreshDevice EventRun with no data.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.event.EventRun

internal object PostDefaultEvent:RunUi{
    override fun run() {
        EventRun(EventRun.refreshDevice)
    }
}
