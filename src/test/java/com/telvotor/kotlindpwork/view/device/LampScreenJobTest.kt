/*
 * Finds L002 on the lamp list, opens its screen, and drives the switch, the brightness bar, the
 * colour bar and the rename dialog with taps. After each step it checks the screen text, the
 * simulated node's field, and for names the database. The shared Lights cache is cleared at the
 * end.
 */
package com.telvotor.kotlindpwork.view.device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.lightHolds
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.main.tab.LampListScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tap a lamp: LampScreen switches it, sets brightness and colour temperature, renames it. */
class LampScreenJobTest : StartedApp() {
    @Test
    fun switchDimTintAndRenameALamp() {
        // The lamp list is the single LampListScreen among MainScreen's fragments.
        val list = top<MainScreen>().fragmentManager().fragments.filterIsInstance<LampListScreen>().single().here.dpRecycler
        // row() binds each position in turn, and the first row whose name is L002 is used.
        val l2 = (0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == "L002" }
        tap(l2.findViewById<View>(R.id.bgItem), 1000)
        val lamp = top<LampScreen>()
        assertEquals("L002", lamp.here.devTi.text.toString())

        tap(lamp.here.touchOnBt, 1000) // L002 was off
        assertEquals(1, lightHolds(2, "onOff"))
        // tap() presses at the view's centre, which is what places the touch half way up.
        tap(lamp.here.brightSeek, 1000) // half way up the bar
        assertEquals(127, lightHolds(2, "brightness"))
        assertEquals("50%", lamp.here.brightSeekTv.text.toString())
        val frame = activity.window.decorView
        // Drawing the whole window into a throwaway bitmap makes the bars' draw code run; nothing
        // is asserted about the pixels.
        frame.draw(Canvas(Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888))) // the bar is drawn
        tap(lamp.here.colorSeek, 1000) // half way along the bar
        assertEquals(127, lightHolds(2, "cct"))
        assertEquals("4593K", lamp.here.colorSeekTv.text.toString())

        tap(lamp.here.nameBt)
        val edit = lamp.fragmentManager().fragments.filterIsInstance<DpEditTextDialogScreen>().single()
        edit.editText.setText("Desk")
        // The first child of the dialog's bottom bar is bound as a ButtonLayoutBinding to reach
        // its OK button.
        tap(ButtonLayoutBinding.bind(edit.bottomLin.getChildAt(0)).okButton, 1500)
        assertEquals("Desk", lamp.here.devTi.text.toString())
        assertEquals("Desk", lightHolds(2, "name"))
        // The database row with address 2 must carry the new name too.
        assertEquals("Desk", DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).single { it.address == 2 }.name)
        tap(lamp.here.nameBt) // 10 bytes: cut to 9 would split 灯, so the whole character goes
        val edit2 = lamp.fragmentManager().fragments.filterIsInstance<DpEditTextDialogScreen>().single()
        edit2.editText.setText("Desk灯灯")
        tap(ButtonLayoutBinding.bind(edit2.bottomLin.getChildAt(0)).okButton, 1500)
        // In UTF-8, "Desk" is 4 bytes and each 灯 is 3, so one 灯 makes 7 bytes and a second would
        // make 10.
        assertEquals("Desk灯", lightHolds(2, "name"))
        Lights.getInstance().clear() // the cache outlives this test: the next start reads the lamps afresh
    }
}
