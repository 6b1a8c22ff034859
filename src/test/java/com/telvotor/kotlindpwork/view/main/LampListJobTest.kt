/*
 * Drives the lamps tab of MainScreen through its row views. Each test finds LampListScreen among
 * MainScreen's fragments, picks rows by the exact text of their nameTv, taps a switch or a delete
 * button, and then checks lightHolds for mesh addresses 1 to 3 together with what the database and
 * the screen show. The tests start from L001 to L003 all on. confirm presses the ok button of the
 * one DpDialogScreen on the tab, so it only works right after a tap that opened that dialog. Waits
 * come from run() or from the duration passed to tap, chosen per action.
 */
package com.telvotor.kotlindpwork.view.main

import android.view.View
import android.widget.TextView
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.suke.widget.SwitchButton
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.lightHolds
import com.telvotor.kotlindpwork.view.main.tab.LampListScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The lamps tab's rows: switch a lamp, all lamps or a type group; delete mode: delete one lamp, then all. */
class LampListJobTest : StartedApp() {
    /**
     * Looks the tab up again on each call instead of keeping it; single() fails if the tab is
     * missing or present twice.
     */
    private fun lamps() = top<MainScreen>().fragmentManager().fragments.filterIsInstance<LampListScreen>().single()
    private fun lampRow(name: String): View {
        val list = lamps().here.dpRecycler
        // Binds every adapter position through row() before searching, and first throws
        // NoSuchElementException when no row's nameTv equals name exactly.
        return (0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == name }
    }
    private fun confirm() {
        // Child 0 of bottomLin is bound as a ButtonLayoutBinding, so the dialog's first bottom
        // child must be that layout, carrying okButton.
        val dialog = lamps().fragmentManager().fragments.filterIsInstance<DpDialogScreen>().single()
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton, 1000)
    }
    /**
     * Only stored devices of the current user at addresses 1 to 3 count, and only their names are
     * compared, so other stored devices do not change the result.
     */
    private fun lampRowsInDb() = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).filter { it.address in 1..3 }.map { it.name }

    @Test
    fun switchOneLampThenAllLamps() {
        // One lamp's switch touches only that lamp: address 1 goes off while address 3 stays on.
        tap(lampRow("L001").findViewById<SwitchButton>(R.id.sw), 1500)
        assertEquals(0, lightHolds(1, "onOff"))
        assertEquals(1, lightHolds(3, "onOff"))
        // The "所有灯" row's switch acts on all three lamps. The first tap turns them all off and the
        // second turns them all on again.
        tap(lampRow("所有灯").findViewById<SwitchButton>(R.id.sw), 1500)
        assertEquals(listOf(0, 0, 0), (1..3).map { lightHolds(it, "onOff") })
        tap(lampRow("所有灯").findViewById<SwitchButton>(R.id.sw), 1500)
        assertEquals(listOf(1, 1, 1), (1..3).map { lightHolds(it, "onOff") })
        // The L002 row's own switch follows the state the lamps now hold.
        assertTrue(lampRow("L002").findViewById<SwitchButton>(R.id.sw).isChecked)
    }

    @Test
    fun switchATypeGroup() {
        // Holding the tab button brings up refreshLayout2 and dpRecycler2, which list lamps by
        // type.
        hold(top<MainScreen>().here.lampTabListBt) // the grid gives way to the type groups
        val list = lamps().here.dpRecycler2
        assertEquals(View.VISIBLE, lamps().here.refreshLayout2.visibility)
        val names = (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.nameTv).text.toString() }
        assertEquals(listOf("所有灯", "所有单色灯无传感器", "所有色温灯无传感器", "所有色温灯单光感"), names)
        // Row 3 ("所有色温灯单光感") covers only address 3, so addresses 1 and 2 keep their state.
        tap(row(list, 3).findViewById<SwitchButton>(R.id.sw), 1500)
        assertEquals(listOf(1, 0, 0), (1..3).map { lightHolds(it, "onOff") }) // only L003 (CCT, one sensor) is switched off
    }

    @Test
    fun deleteOneLampThenAllLamps() {
        // the lamps as the scan screen stored them when they were added
        for (a in 1..3) DatabaseHelper.get().insertDevice(DeviceTable("0${a}015A", "L00$a", 2, a, 0xE0, CoreApp.nowKey.username))
        // hold a lamp for delete mode
        hold(lampRow("L003").findViewById(R.id.bgItem))
        // The delete button only shows once the hold has put the list in delete mode.
        assertEquals(View.VISIBLE, lampRow("L003").findViewById<View>(R.id.delBt).visibility)
        tap(lampRow("L003").findViewById(R.id.delBt))
        confirm()
        run(1500)
        // "ARK" is what lightHolds reports for the mesh of a lamp that has been removed.
        assertEquals("ARK", lightHolds(3, "mesh")) // kicked out of the region's mesh
        // The row goes from both the database and the screen. texts() is filtered to names
        // starting with "L0" so header rows are left out.
        assertEquals(listOf("L001", "L002"), lampRowsInDb().sorted())
        assertEquals(listOf("L001", "L002"), texts().filter { it.startsWith("L0") }.sorted())

        // The "所有灯" row's delete removes the two lamps that are left. It gets a longer wait of
        // 4000 ms, since it handles two lamps.
        tap(lampRow("所有灯").findViewById(R.id.delBt))
        confirm()
        run(4000)
        assertEquals(listOf("ARK", "ARK"), (1..2).map { lightHolds(it, "mesh") })
        assertTrue(lampRowsInDb().isEmpty())
        assertEquals(View.VISIBLE, lamps().here.nullLin.visibility)
        assertTrue(lamps().fragmentManager().fragments.none { it is LoadingDialog }) // the wait is over
        assertTrue(texts().none { it.startsWith("L0") })
    }
}
