/*
 * Service refresh hook that, on each runFresh, schedules DelayedRefresh one second later through
 * DTime.one().
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.util.DTime
import com.telink.bluetooth.light.LightService

internal class RefreshToCallback(val outer :MainInitHandler):LightService.refreshTo{
    override fun runFresh() {
        DTime.one().run(1000,DelayedRefresh(this))
    }
}
