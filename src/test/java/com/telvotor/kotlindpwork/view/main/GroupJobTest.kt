package com.telvotor.kotlindpwork.view.main

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.suke.widget.SwitchButton
import com.telvotor.kotlindpwork.AppStart
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.main.tab.GroupListScreen
import com.telvotor.kotlindpwork.view.main.tab.group.EditGourpListScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/** Groups tab: 16 groups; edit a group's name and lamps (0xD7, read back by 0xD4); switch, control and empty it. */
class GroupJobTest : TabJobTest() {

    @Test
    fun groupJobs() {
        val groups = openTab<GroupListScreen>(1)
        assertEquals((1..16).map { "组$it" }, (0..15).map { rowTexts(groups, it)[0] })
        assertEquals(0x8010, groups.groupList[15].light.meshAddress)
        // group 4 holds L002 and L003, as the lamps report when the tab first shows
        assertEquals(listOf("组4", "2个灯"), rowTexts(groups, 3).take(2))
        // switch it on, then off: both members report the switch's state, L001 stays on
        for (state in listOf(1, 0)) {
            val sw = row(groups.here.dpRecycler, 3).findViewById<SwitchButton>(R.id.sw)
            if (sw.isChecked != (state == 0)) tap(sw, 1000)
            tap(sw, 2000)
            assertEquals(listOf(1, state, state), (1..3).map { Lights.getInstance().getByMeshAddress(it).onOff })
        }
        // open it and set the brightness: both members report the group's level
        tap(row(groups.here.dpRecycler, 3).findViewById(R.id.bgItem), 1500)
        val lamp = top<LampScreen>()
        assertEquals(0x8004, lamp.light.meshAddress)
        drag(lamp.here.brightSeek, 0.4f)
        run(2000)
        val level = lamp.light.brightness
        assertEquals(listOf(200, level, level), (1..3).map { Lights.getInstance().getByMeshAddress(it).brightness })
        lamp.here.backBt.performClick()
        run(1000)
        // edit group 1: name it, choose L001 and L003; the lamps' own group report (0xD4) agrees
        editGroup(groups, 0, "Hall", listOf("L001", "L003"))
        assertEquals(listOf(1, 8, 9), (1..3).map { Lights.getInstance().getByMeshAddress(it).hasGroup })
        assertEquals("Hall", DatabaseHelper.get().allGroup(CoreApp.nowKey.username).single { it.sid == 0x8001 }.name)
        assertEquals(listOf("Hall", "2个灯"), rowTexts(groups, 0).take(2))
        // empty group 4 (still in edit mode): its lamps leave it, as their next group report says
        tap(row(groups.here.dpRecycler, 3).findViewById(R.id.itemDelIcon))
        tapInDialog("确定")
        Lights.getInstance().lights()[0].fetchGroupAll()
        run(2000)
        assertEquals(listOf(1, 0, 1), (1..3).map { Lights.getInstance().getByMeshAddress(it).hasGroup })
        assertEquals("0个灯", rowTexts(groups, 3)[1])
    }

    /** Edit mode, the row's edit icon, optionally a new name, the lamps to tick, save; back on the list. */
    private fun editGroup(groups: GroupListScreen, index: Int, name: String?, lamps: List<String>) {
        hold(row(groups.here.dpRecycler, index).findViewById(R.id.bgItem))
        tap(row(groups.here.dpRecycler, index).findViewById(R.id.itemEditIcon), 1500)
        val edit = top<EditGourpListScreen>()
        if (name != null) {
            tap(edit.here.nameBt)
            typeInDialog(name)
            assertEquals(name, edit.here.devTi.text.toString())
        }
        for (i in 0 until edit.here.dpRecycler.adapter!!.itemCount) {
            val r = row(edit.here.dpRecycler, i)
            if (r.findViewById<TextView>(R.id.nameTv).text in lamps) tap(r.findViewById(R.id.selectBt), 300)
        }
        tap(edit.here.settingBt, 500)
        repeat(30) { if (top<Fragment>() is EditGourpListScreen) run(500) }
        run(1000)
    }

    private fun rowTexts(groups: GroupListScreen, i: Int) = AppStart.texts(row(groups.here.dpRecycler, i))
}
