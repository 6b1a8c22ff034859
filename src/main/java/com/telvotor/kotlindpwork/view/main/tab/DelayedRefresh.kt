/*
 * Timer callback that, when fired, hands a RefreshUiTask to the lamp list screen's runUi.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.util.DTime

internal class DelayedRefresh(val outer:RefreshToCallback):DTime.DTimeUtilListener{
    override fun run() {
        outer.outer.screen.runUi(RefreshUiTask(this))
    }
}
