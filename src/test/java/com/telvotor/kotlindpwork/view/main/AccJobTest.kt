package com.telvotor.kotlindpwork.view.main

import android.view.View
import android.widget.TextView
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.AccControlScreen
import com.telvotor.kotlindpwork.view.device.AccPeiControlScreen
import com.telvotor.kotlindpwork.view.device.acc.AccConScreen
import com.telvotor.kotlindpwork.view.main.tab.AccListScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/** Accessories tab: the region's switches and sensors, sorted; open one by its type, rename it, bind it (0xF7, read back), delete it. */
class AccJobTest : TabJobTest() {

    @Test
    fun accessoryJobs() {
        val acc = openTab<AccListScreen>(3)
        // sort 0 (类型正向), as on the lamps tab: the radar sensor (type 25) before the switch (17)
        assertEquals(listOf("MS005", "RA004"), names(acc))
        // the switch (type 17, ARK panel): AccControlScreen; rename it
        tap(rowNamed(acc, "RA004"), 1500)
        val control = top<AccControlScreen>()
        tap(control.here.nameBt)
        typeInDialog("Hall SW")
        assertEquals("Hall SW", control.here.devTi.text.toString())
        assertEquals("Hall SW", DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).single { it.address == 4 }.name)
        // configure: AccPeiControlScreen, then AccConScreen: bind it to one lamp, L002
        tap(control.here.configBt, 1500)
        tap(top<AccPeiControlScreen>().here.peiBt, 1500)
        bind(top(), 1, "L002")
        top<AccPeiControlScreen>().here.backBt.performClick(); run(800)
        top<AccControlScreen>().here.backBt.performClick(); run(800)
        // sort by name (排序名称正向, the lamps tab's sort panel): the renamed switch first
        val main = top<MainScreen>().here
        tap(main.oneTouch)
        tap(main.paiXuBt)
        tap(main.pai3Lin)
        tap(main.fourTouch)
        assertEquals(listOf("Hall SW", "MS005"), names(acc))
        // the switch's bound address as it reads it back (0xF7) when its screen opens again
        val switch = Lights.getInstance().getByMeshAddress(4)
        switch.cortAddress = 0
        tap(rowNamed(acc, "Hall SW"), 2000)
        assertEquals(2, switch.cortAddress)
        top<AccControlScreen>().here.backBt.performClick(); run(800)
        // the radar sensor (type 25, 0x01): AccConScreen at once; bind it to group 3, read back
        tap(rowNamed(acc, "MS005"), 1500)
        bind(top(), 2, "组3")
        val radar = Lights.getInstance().getByMeshAddress(5)
        radar.cortAddress = 0
        tap(rowNamed(acc, "MS005"), 2000)
        assertEquals(0x8003, radar.cortAddress)
        val ticks = (0..2).map { row(top<AccConScreen>().here.dpRecycler, it).findViewById<View>(R.id.selectBt).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), ticks)
        top<AccConScreen>().here.backBt.performClick(); run(800)
        // delete the switch: it leaves the list and the database
        hold(rowNamed(acc, "Hall SW"))
        tap(row(acc.here.dpRecycler, 0).findViewById(R.id.delBt))
        tapInDialog("确定")
        run(2000)
        assertEquals(listOf("MS005"), names(acc))
        assertEquals(listOf(1, 2, 3, 5), DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).map { it.address }.sorted())
    }

    /** On AccConScreen: the kind row [kind] (1 单灯, 2 灯组), then the row named [target]. */
    private fun bind(con: AccConScreen, kind: Int, target: String) {
        tap(row(con.here.dpRecycler, kind).findViewById(R.id.backBgBt))
        val list = con.here.dpRecycler
        val i = (0 until list.adapter!!.itemCount).first { row(list, it).findViewById<TextView>(R.id.nameTv).text == target }
        tap(row(list, i).findViewById(R.id.backBgBt), 1500)
    }

    private fun names(acc: AccListScreen) =
        (0 until acc.here.dpRecycler.adapter!!.itemCount).map { row(acc.here.dpRecycler, it).findViewById<TextView>(R.id.nameTv).text.toString() }

    private fun rowNamed(acc: AccListScreen, name: String): View =
        row(acc.here.dpRecycler, names(acc).indexOf(name)).findViewById(R.id.itemLin)
}
