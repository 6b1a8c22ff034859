package com.telvotor.kotlindpwork.view.menu

import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test

/** Drawer "同步": back the region's database up to the server, then restore it from there. */
class SysListJobTest : StartedApp() {
    // TEMP until StartedApp does it: the next test's app builds its region from its own database
    @After
    fun forgetRegion() {
        listOf("mesh", "nowKey").forEach {
            com.telvotor.kotlindpwork.core.CoreApp::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        com.telvotor.kotlindpwork.socket.WebSocketUtil.obj = com.telvotor.kotlindpwork.socket.WebSocketUtil::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    @Test
    fun backUpThenRestore() {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, 3), 1500)
        val screen = top<SysListScreen>()
        val user = CoreApp.nowKey.username
        val names = { DatabaseHelper.get().allDevicesUser(user).associate { it.address to it.name } }
        repeat(40) { if (names().size < 3) run(500) }
        val backedUp = names()
        assertTrue(backedUp.toString(), backedUp.values.containsAll(listOf("L001", "L002", "L003")))

        tap(screen.here.uploadBt, 3000)
        // a change made here after the backup
        backedUp.keys.forEach { DatabaseHelper.get().updateDeviceName(it, user, "Changed") }
        println("changed " + names())
        tap(screen.here.downBt, 4000)
        assertEquals(backedUp, names())
    }
}
