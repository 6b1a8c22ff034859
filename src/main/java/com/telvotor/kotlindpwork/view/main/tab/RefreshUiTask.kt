/*
 * Reaches the screen via DelayedRefresh, RefreshToCallback and MainInitHandler, then calls
 * disRefresh.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.itface.RunUi

internal class RefreshUiTask(val outer:DelayedRefresh):RunUi{
    override fun run() {
        outer.outer.outer.screen.disRefresh()
    }

}
