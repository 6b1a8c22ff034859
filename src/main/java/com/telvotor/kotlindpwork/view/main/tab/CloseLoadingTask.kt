/*
 * Raises a refreshDevice EventRun, then closes the screen's loading dialog with closeEx, skipping
 * the close when none is set.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.event.EventRun

internal class CloseLoadingTask(val screen: LampListScreen) : RunUi {
    override fun run() {
        EventRun(EventRun.refreshDevice)
        if (screen.loadingDialog!=null){
            screen.loadingDialog!!.closeEx()
        }
    }
}
