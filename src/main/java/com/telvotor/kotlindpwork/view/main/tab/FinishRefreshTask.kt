/*
 * Fired by the five-second timer that pull-to-refresh starts, it stops the refreshLayout
 * indicator.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.util.DTime

/**
 * 结束刷新
 */
internal class FinishRefreshTask(val outer :MainInitHandler):DTime.DTimeUtilListener{
    override fun run() {
        outer.screen.here!!.refreshLayout!!.finishRefresh()
    }
}
