/*
 * Checks MainScreen's lamps tab and its toolbar against the lamps L001 to L003: the state of each
 * row, offline lamps, search, sorting, reconnecting by pull to refresh, the drawer rows and the
 * "+" button. shownLamps reads the names in dpRecycler and keeps only those starting with "L0", so
 * rows such as "所有灯" never count. The offline test adds a lamp to the shared Lights cache and
 * removes it in finally, so later tests see the same three lamps. The drawer test pairs titles and
 * screens by index, so both lists must follow the order of the drawer.
 */
package com.telvotor.kotlindpwork.view.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.suke.widget.SwitchButton
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.view.main.tab.LampListScreen
import com.telvotor.kotlindpwork.view.menu.AboutScreen
import com.telvotor.kotlindpwork.view.menu.GatewayListScreen
import com.telvotor.kotlindpwork.view.menu.MapListScreen
import com.telvotor.kotlindpwork.view.menu.MeshOtaListScreen
import com.telvotor.kotlindpwork.view.menu.RegionListScreen
import com.telvotor.kotlindpwork.view.menu.SingleOtaListScreen
import com.telvotor.kotlindpwork.view.menu.SysListScreen
import com.telvotor.kotlindpwork.view.menu.TimerListScreen
import com.telvotor.kotlindpwork.view.scan.ScanScreen
import com.telink.bluetooth.light.ConnectionStatus
import me.yokeyword.fragmentation.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** MainScreen's lamps tab: the region's lamps with their state, offline lamps, search, sort, pull to refresh; drawer; "+". */
class MainScreenJobTest : StartedApp() {
    private fun lamps() = top<MainScreen>().fragmentManager().fragments.filterIsInstance<LampListScreen>().single()
    private fun shownLamps(): List<String> {
        val list = lamps().here.dpRecycler
        // An empty list is returned when dpRecycler is hidden, for example while another view
        // replaces it, rather than reading stale rows.
        if (!list.isShown) return emptyList()
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.nameTv).text.toString() }
            .filter { it.startsWith("L0") }
    }

    @Test
    fun lampsWithStateAndOfflineLampsShownOrHidden() {
        val list = lamps().here.dpRecycler
        // the rows show each lamp's state as the lights reported it: L002 is off, L001 on
        val l1 = (1 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == "L001" }
        val l2 = (1 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == "L002" }
        assertTrue(l1.findViewById<SwitchButton>(R.id.sw).isChecked)
        assertFalse(l2.findViewById<SwitchButton>(R.id.sw).isChecked)
        // a lamp of the region out of reach (stored, not on the mesh)
        val l009 = Light().apply {
            meshAddress = 9; macAddress = "0909A4"; deviceName = "L009"; mainType = 2; secondaryType = 0xE0
            connectionStatus = ConnectionStatus.OFFLINE
        }
        // The lamp goes into the process-wide cache, so it must be removed whatever the assertions
        // do.
        Lights.getInstance().addNewLight(l009)
        try {
            Lights.getInstance().showOffLineLamp = true
            val main = top<MainScreen>()
            // With the flag set to true, the first tap leaves L009 out and the second shows it, so
            // each tap flips whether offline lamps are listed.
            tap(main.here.lampTabListBt)
            assertEquals(listOf("L001", "L002", "L003"), shownLamps().sorted())
            tap(main.here.lampTabListBt)
            assertEquals(listOf("L001", "L002", "L003", "L009"), shownLamps().sorted())
            val l9 = (1 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == "L009" }
            // An offline row shows offTv in place of its switch.
            assertEquals(View.VISIBLE, l9.findViewById<View>(R.id.offTv).visibility)
            assertEquals(View.GONE, l9.findViewById<View>(R.id.sw).visibility)
        } finally {
            Lights.getInstance().remove(l009) // the Lights cache outlives this test
        }
    }

    @Test
    fun searchAndSortTheLamps() {
        val main = top<MainScreen>()
        // setText is enough to filter the list, and the 500 ms run lets the filter apply. Clearing
        // the text restores all three lamps.
        main.here.searchTv.setText("L003")
        run(500)
        assertEquals(listOf("L003"), shownLamps())
        main.here.searchTv.setText("")
        run(500)
        assertEquals(3, shownLamps().size)
        // paiXuBt opens the sort choices. pai4Lin sorts by name in descending order and puts its
        // label in searchContentTv. pai3Lin sorts in ascending order.
        tap(main.here.paiXuBt)
        tap(main.here.pai4Lin) // names, descending
        assertEquals("排序名称反向", main.here.searchContentTv.text.toString())
        val down = shownLamps()
        // The list is passed as the failure message so that a wrong order shows what was listed.
        assertTrue(down.toString(), down.indexOf("L003") < down.indexOf("L001"))
        tap(main.here.paiXuBt)
        tap(main.here.pai3Lin) // names, ascending
        val up = shownLamps()
        assertTrue(up.toString(), up.indexOf("L001") < up.indexOf("L003"))
    }

    @Test
    fun pullToRefreshReconnects() {
        val lamps = lamps()
        val layout = lamps.here.refreshLayout
        // idleMode(true) ends the login, which the next assert confirms before the pull.
        TelinkLightService.Instance().idleMode(true) // the link to the mesh is lost
        run(1000)
        assertFalse(TelinkLightService.Instance().adapter.isLogin)
        // autoRefresh stands in for the finger's pull. After 3000 ms the spinner must have stopped
        // and the login must be back.
        layout.autoRefresh() // the pull
        run(3000)
        // logged in again: the spinner stops and the lamps report their state
        assertFalse(layout.isRefreshing)
        assertEquals(listOf("L001", "L002", "L003"), shownLamps().sorted())
        assertTrue(TelinkLightService.Instance().adapter.isLogin)
    }

    @Test
    fun drawerRowsOpenTheirScreensAndPlusOpensScan() {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        // Each drawn frame followed by a 100 ms run moves the drawer's slide forward, ten times in
        // all, until drawerLayout reports open.
        repeat(10) { // frames of the drawer sliding in
            val frame = activity.window.decorView
            frame.draw(Canvas(Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)))
            run(100)
        }
        assertTrue(main.here.drawerLayout.isOpen)
        val menu = main.here.drawerLayoutRecyclerView
        val titles = listOf("区域", "定时", "地图", "同步", "网关", "单灯升级", "Mesh升级", "关于")
        val screens = listOf(RegionListScreen::class, TimerListScreen::class, MapListScreen::class, SysListScreen::class,
            GatewayListScreen::class, SingleOtaListScreen::class, MeshOtaListScreen::class, AboutScreen::class)
        for (i in 0 until 8) {
            val r = row(menu, i)
            assertEquals(titles[i], r.findViewById<TextView>(R.id.nameTv).text.toString())
            // Every row must carry an icon as well as its title.
            assertNotNull(r.findViewById<ImageView>(R.id.itemIcon).drawable)
            tap(r, 1000)
            // The screen class must match exactly; a subclass would fail. pop() and an 800 ms run
            // bring MainScreen back before the next row.
            assertEquals(screens[i].java, activity.topFragment!!.javaClass)
            top<SupportFragment>().pop()
            run(800)
        }
        tap(main.here.addBt, 1000)
        assertTrue(activity.topFragment is ScanScreen)
    }
}
