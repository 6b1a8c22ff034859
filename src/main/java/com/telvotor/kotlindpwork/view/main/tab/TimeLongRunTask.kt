/*
 * Flips the screen's long-press mode, announces the new state as a mainScreenLong event carrying a
 * MainLongBean with data 0, then redraws the list.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.bean.MainLongBean
import com.telvotor.kotlindpwork.event.EventRun

internal class TimeLongRunTask(val outer: TimeLongStartTask):RunUi {
    override fun run() {
        val bean = MainLongBean()
        bean.data = 0
        // Toggle: 1 becomes 0, and 0 or any other value becomes 1.
        outer.screen.isLong = if (outer.screen.isLong == 1) 0 else 1
        bean.show = outer.screen.isLong
        bean.event = 0
        EventRun(EventRun.mainScreenLong,bean)
        outer.screen.dpAdapter.notifyDataSetChanged()
    }

}
