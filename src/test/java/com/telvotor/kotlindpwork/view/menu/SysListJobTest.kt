package com.telvotor.kotlindpwork.view.menu

import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Drawer "同步": back the region's database up to the server, then restore it from there. */
class SysListJobTest : StartedApp() {
    @Test
    fun backUpThenRestore() {
        val user = CoreApp.nowKey.username
        val names = { DatabaseHelper.get().allDevicesUser(user).associate { it.address to it.name } }
        repeat(40) { if (names().size < 3) run(500) }
        val backedUp = names()
        assertTrue(backedUp.toString(), backedUp.values.containsAll(listOf("L001", "L002", "L003")))

        openDrawerRow(3)
        val screen = top<SysListScreen>()
        tap(screen.here.uploadBt, 3000)
        // changes made on this phone after the backup
        backedUp.keys.forEach { DatabaseHelper.get().updateDeviceName(it, user, "Changed") }
        tap(screen.here.downBt, 4000)
        assertEquals(backedUp, names())
    }
}
