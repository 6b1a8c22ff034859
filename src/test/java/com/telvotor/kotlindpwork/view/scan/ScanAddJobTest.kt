package com.telvotor.kotlindpwork.view.scan

import android.os.Looper
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.suke.widget.SwitchButton
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.telvotor.kotlindpwork.view.lightHolds
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** "+" on MainScreen: find the lights of the factory mesh, switch, rename, choose a group, add them to the region. */
class ScanAddJobTest : StartedApp() {
    // the add steps wait real time on a coroutine, the simulated lights answer on the looper's clock: keep the two together
    private fun realTime(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private inline fun <reified T> dialog(screen: ScanScreen): T = screen.fragmentManager().fragments.filterIsInstance<T>().single()

    @Test
    fun scanSwitchRenameGroupAndAdd() {
        tap(top<MainScreen>().here.addBt)
        val scan = top<ScanScreen>()
        tap(scan.here.searchEdit) // how many to find: text that is no number leaves the dialog open
        dialog<DpEditTextDialogScreen>(scan).editText.setText("abc")
        tap(ButtonLayoutBinding.bind(dialog<DpEditTextDialogScreen>(scan).bottomLin.getChildAt(0)).okButton)
        dialog<DpEditTextDialogScreen>(scan).editText.setText("100")
        tap(ButtonLayoutBinding.bind(dialog<DpEditTextDialogScreen>(scan).bottomLin.getChildAt(0)).okButton)
        tap(scan.here.searchBt) // the button reads 重新搜索 and asks first
        tap(ButtonLayoutBinding.bind(dialog<DpDialogScreen>(scan).bottomLin.getChildAt(0)).okButton, 1500)
        tap(scan.here.searchBt) // stop searching
        // the two factory lights of stubs/mesh/lights.json, nearest first, all selected
        assertEquals(listOf(-55, -66), scan.lightList.map { it.rssi })
        assertEquals("2/2", scan.here.deviceNumTv.text.toString())
        // a touch on the nearest light's row connects to it and makes it blink
        tap(row(scan.here.dpRecycler, 0).findViewById(R.id.backBgBt)!!)
        realTime(5000)
        assertEquals(1, lightHolds(scan.lightList[0].meshAddress, "twinkles"))

        tap(scan.here.scan2Bt)
        tap(scan.here.fenZuBt)
        val groups = top<ScanEditGroupScreen>()
        tap(row(groups.here.dpRecycler, 1).findViewById(R.id.backBgBt)!!)
        tap(groups.here.addBt)
        assertEquals(0x8001, scan.selectGroup!!.meshAddress)
        row(scan.here.dpRecycler2, 1).findViewById<SwitchButton>(R.id.swBt)!!.toggle(false)
        tap(row(scan.here.dpRecycler2, 0).findViewById(R.id.itemEditIcon)!!)
        val edit = dialog<DpEditTextDialogScreen>(scan)
        edit.editText.setText("Desk")
        tap(ButtonLayoutBinding.bind(edit.bottomLin.getChildAt(0)).okButton)
        tap(scan.here.addBt, 0)
        realTime(4000)
        assertTrue(scan.lightList2.isEmpty())

        tap(scan.here.backBt, 4000)
        val rows = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).filter { it.mac == "11025A" || it.mac == "12025A" }
        assertEquals(listOf("Desk"), rows.filter { it.mac == "11025A" }.map { it.name })
        assertTrue(rows.single { it.mac == "12025A" }.name.matches(Regex("L00\\d")))
        assertTrue(texts().toString(), "Desk" in texts())
        // both answer in the region's mesh with the state they were given, and both joined the chosen group
        val onOff = { rows.sortedBy { it.mac }.map { Lights.getInstance().getByMeshAddress(it.address).onOff } }
        assertEquals(listOf(1, 0), onOff())
        Cmd.changeState(0x8001, 1, 0)
        run(1500)
        assertEquals(listOf(1, 1), onOff())
    }
}
