/*
 * Exercises the timer screens end to end and checks three places for each change: the list's
 * texts, the timer and child tables, and the bytes each simulated light keeps for each timer sid.
 * storedTimer seeds one timer both in the database and on L001, so the edit and delete tests start
 * from a state the UI did not build. Wheels are set through currentItem, or by fling where only a
 * gesture reaches an end. The target pickers open from AddTimerScreen and hand their choice back
 * to it.
 */
package com.telvotor.kotlindpwork.view.menu

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.TimeChildTable
import com.telvotor.kotlindpwork.database.table.TimeTable
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.lightHolds
import com.telvotor.kotlindpwork.view.menu.timer.AddTimerChildSelectScreen
import com.telvotor.kotlindpwork.view.menu.timer.AddTimerScreen
import com.telvotor.kotlindpwork.view.menu.timer.EditTimerChildListScreen
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Drawer "定时": add, edit and delete the mesh timers (database, and the lights' 0xD9 / 0xE5 / 0xD8). */
class TimerJobTest : StartedApp() {

    /**
     * Opens the list from drawer row 1 on each call, so a test gets the screen as it is built
     * after any seed.
     */
    private fun timers(): TimerListScreen {
        openDrawerRow(1)
        return top()
    }

    /** The timers the simulated light at [address] holds, by sid, and its clock. */
    @Suppress("UNCHECKED_CAST")
    private fun light(address: Int) = lightHolds(address, "timers") as Map<Int, ByteArray> to lightHolds(address, "clock") as ByteArray?

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /** A stored weekly timer 1 at 08:00 switching L001 on, as the lights hold it. */
    private fun storedTimer() {
        val user = CoreApp.nowKey.username
        // Weekly (one = 1), and 127 sets bits 0 to 6 of week; hour 8 with minute left at its
        // default.
        val table = TimeTable(sid = 1, keyUsername = user, enable = 1, one = 1, week = 127, hour = 8)
        // The child points the timer at address 1, which is L001.
        val child = TimeChildTable(sid = 1, keyUsername = user, address = 1, data1 = 1, data2 = 1, data3 = 255)
        DatabaseHelper.get().addTimerTable(table)
        DatabaseHelper.get().addTimerChild(child)
        // Sends the same timer to the light the way the app does, so the light's store matches the
        // database before the UI opens.
        Lights.getInstance().oneLight().addTimer(1, 0, table, child)
        // One second lets the simulated light answer; the assertion then proves the seed reached
        // address 1.
        run(1000)
        assertTrue(light(1).first.containsKey(1))
    }

    /** A finger drags [wheel] far down (1) or up (-1), then lets go: it stops at its first or last item. */
    private fun fling(wheel: View, way: Int) {
        // All three events share one down time. The move goes three wheel heights away, which
        // carries the wheel to its end in either direction.
        val t = SystemClock.uptimeMillis()
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y + way * 3 * wheel.height, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + way * 3 * wheel.height, 0))
        // 1.5 s lets the fling settle before the wheel is read.
        run(1500)
    }

    @Test
    fun addWeeklyTimer() {
        val list = timers()
        // An empty list shows 没有定时.
        assertTrue(texts().contains("没有定时"))
        tap(list.here.addBt)
        val add = top<AddTimerScreen>()
        tap(add.here.sw2) // weekly
        // Day buttons are picked by their text, so their order in the layout does not matter.
        val days = add.here.run { listOf(weekLin1, weekLin2, weekLin3, weekLin4, weekLin5, weekLin6, weekLin7) }
        for (day in listOf("周一", "周三")) tap(days.single { it.text == day })
        // Setting currentItem directly gives hour 7 and minute 30 without a gesture.
        add.here.wheelViewTime1.currentItem = 7
        add.here.wheelViewTime2.currentItem = 30
        tap(add.here.selectBtLin)
        val pick = top<EditTimerChildListScreen>()
        // Row 1 of the lamp tab is L002, the only target of this timer.
        tap(row(pick.here.dpRecycler1, 1).findViewById(R.id.selectBt)) // L002
        tap(pick.here.settingBt)
        tap(add.here.backBgBt)
        tap(top<AddTimerChildSelectScreen>().here.offLin)
        assertEquals(listOf("L002", "关灯"), listOf(add.here.nameTv.text.toString(), add.here.infoTv.text.toString()))
        tap(add.here.finBt, 2000)

        // Finishing returns to the same list instance, not a new one.
        assertEquals(list, top<TimerListScreen>())
        assertTrue(texts().containsAll(listOf("07:30", "周一 周三")))
        val t = DatabaseHelper.get().allTimers(CoreApp.nowKey.username).single()
        // week 10 is 2 + 8: these are the bits the test expects for Monday and Wednesday.
        assertEquals(listOf(1, 1, 1, 10, 7, 30), listOf(t.sid, t.enable, t.one, t.week, t.hour, t.minute))
        val c = DatabaseHelper.get().allTimerChild(1, CoreApp.nowKey.username).single()
        // Address 2 is L002; data1 and data2 both 0 go with the off choice.
        assertEquals(listOf(0, 2, 0, 0), listOf(c.t_type, c.address, c.data1, c.data2))
        // L002 holds timer 1: new, enabled weekly switch (0x91), Monday+Wednesday 07:30, off; every light has the clock
        val (held, clock) = light(2)
        assertArrayEquals(bytes(0, 1, 0x91, 10, 7, 30, 0, 0, 0, 0), held[1])
        // The year sits in the clock's first two bytes, low byte first: bytes 0x34 and 0x12 would
        // read as 0x1234.
        assertEquals(Calendar.getInstance()[Calendar.YEAR], (clock!![0].toInt() and 0xFF) or (clock[1].toInt() and 0xFF shl 8))
        // L001 holds nothing, so the new timer went only to the chosen lamp.
        assertTrue(light(1).first.isEmpty())
    }

    @Test
    fun editToDateTimerOfGroup() {
        storedTimer()
        val list = timers()
        tap(row(list.here.dpRecycler, 0))
        val edit = top<AddTimerScreen>()
        assertEquals("编辑定时", edit.here.nameTitleTv.text.toString())
        tap(edit.here.sw2) // a date instead of weekly
        // A fling up stops on the last year item, which the test expects to be next year.
        fling(edit.here.wheelView1, -1) // next year
        fling(edit.here.wheelView2, 1) // January
        fling(edit.here.wheelView3, 1) // the 1st
        edit.here.wheelViewTime1.currentItem = 0
        edit.here.wheelViewTime2.currentItem = 15
        tap(edit.here.selectBtLin)
        val pick = top<EditTimerChildListScreen>()
        tap(pick.here.tab2Lin)
        // Row 4 on the group tab is 组4. Going back to the lamp tab checks that the group stays
        // picked.
        tap(row(pick.here.dpRecycler2, 4).findViewById(R.id.selectBt)) // 组4 (L002 and L003)
        tap(pick.here.tab1Lin) // looking at the lamps again keeps the group picked
        tap(pick.here.settingBt)
        tap(edit.here.backBgBt)
        tap(top<AddTimerChildSelectScreen>().here.levelLin)
        val lamp = top<LampScreen>()
        // 127 × 100 / 255 = 49.8, shown as 49 %, so this screen cuts the percentage instead of
        // rounding it.
        tap(lamp.here.brightSeek) // half way up: 127 of 255, shown as 49 %
        tap(lamp.here.finBt)
        assertEquals(listOf("组4", "49%"), listOf(edit.here.nameTv.text.toString(), edit.here.infoTv.text.toString()))
        tap(edit.here.finBt, 2000)

        // Next year is worked out when the check runs and compared with both the screen text and
        // the table.
        val year = Calendar.getInstance()[Calendar.YEAR] + 1
        assertTrue(texts().containsAll(listOf("00:15", "${year}年1月1日")))
        val t = DatabaseHelper.get().allTimers(CoreApp.nowKey.username).single()
        assertEquals(listOf(0, 0, year, 1, 1, 0, 15), listOf(t.one, t.week, t.year, t.month, t.day, t.hour, t.minute))
        // the lamps of group 4 hold the edited timer 1 (2 = edit): enabled level (0x82), day 1, 00:15, on at 127,
        // month 1; L001 no longer holds it
        for (a in 2..3) assertArrayEquals(bytes(2, 1, 0x82, 1, 0, 15, 1, 127, 0, 1), light(a).first[1])
        // Moving the timer to group 4 took it off L001, where storedTimer had put it.
        assertTrue(light(1).first.isEmpty())
    }

    @Test
    fun deleteTimer() {
        storedTimer()
        val list = timers()
        // Holding the row puts the list in delete mode, which shows itemDelIcon.
        hold(row(list.here.dpRecycler, 0).findViewById(R.id.bgItem)) // held: delete mode
        tap(row(list.here.dpRecycler, 0).findViewById(R.id.itemDelIcon))
        val dialog = list.fragmentManager().fragments.filterIsInstance<DpDialogScreen>().last()
        // 1.5 s lets the delete reach the light before it is checked.
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton, 1500)

        assertTrue(texts().contains("没有定时"))
        assertTrue(DatabaseHelper.get().allTimers(CoreApp.nowKey.username).isEmpty())
        assertTrue(DatabaseHelper.get().allTimerChild(1, CoreApp.nowKey.username).isEmpty())
        assertTrue(light(1).first.isEmpty())
    }
}
