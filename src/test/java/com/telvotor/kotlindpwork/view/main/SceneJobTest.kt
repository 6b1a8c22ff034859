package com.telvotor.kotlindpwork.view.main

import android.view.View
import androidx.fragment.app.Fragment
import com.telvotor.kotlindpwork.AppStart
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.tab.SceneListScreen
import com.telvotor.kotlindpwork.view.main.tab.scene.EditSceneListScreen
import com.telvotor.kotlindpwork.view.setting.energy.EnergySettingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Scenes tab: 16 scenes; store the chosen lamps' state in a scene (0xEE, read back by 0xC1), run it, see its energy, clear it. */
class SceneJobTest : TabJobTest() {

    @Test
    fun sceneJobs() {
        val scenes = openTab<SceneListScreen>(2)
        assertEquals((1..16).map { "场景$it" }, (0..15).map { AppStart.texts(row(scenes.here.dpRecycler, it))[0] })
        // name scene 1 and store all lamps in it: L001 on at 200, L002 off, L003 on
        editScene(scenes, 0, "Dinner")
        assertEquals("Dinner", DatabaseHelper.get().allScene(CoreApp.nowKey.username).single { it.sid == 1 }.name)
        // the lamps' scene report (0xC1) lists the three lamps in scene 1
        assertEquals(listOf(1, 2, 3), Scenes.getInstance().get()[0].get().map { it.meshAddress }.sorted())
        // the lamps change, then the scene is run: they go back to the stored state
        Lights.getInstance().getByMeshAddress(2).apply { onOff = 1 }.changeState()
        Lights.getInstance().getByMeshAddress(1).apply { brightness = 50 }.changeLevel()
        run(1500)
        hold(row(scenes.here.dpRecycler, 0).findViewById(R.id.bgItem)) // a hold ends edit mode
        val runIcon = row(scenes.here.dpRecycler, 0).findViewById<View>(R.id.itemRunIcon)
        assertEquals(View.VISIBLE, runIcon.visibility)
        tap(runIcon, 2000)
        val lamp = { a: Int -> Lights.getInstance().getByMeshAddress(a).let { listOf(it.onOff, it.brightness) } }
        assertEquals(listOf(1, 200), lamp(1))
        assertEquals(0, lamp(2)[0])
        // edit mode again: the scene's energy figures, the sum of what its lamps report (0 + 12 + 18 W);
        // the real power is each lamp's at its own brightness
        Lights.getInstance().getByMeshAddress(3).apply { brightness = 100 }.changeLevel()
        hold(row(scenes.here.dpRecycler, 0).findViewById(R.id.bgItem))
        tap(row(scenes.here.dpRecycler, 0).findViewById(R.id.itemDataIcon), 2500)
        val energy = top<EnergySettingScreen>()
        assertEquals("30", energy.here.msg1Tv.text.toString())
        val real = listOf(2 to 12, 3 to 18).sumOf { (a, w) -> (w * Lights.getInstance().getByMeshAddress(a).brightness / 255.0).toInt() }
        assertEquals(listOf(100, "$real"), listOf(Lights.getInstance().getByMeshAddress(3).brightness, energy.here.msg2Tv.text.toString()))
        energy.here.backBt.performClick()
        run(1000)
        // clear it: the lamps drop it, as their next scene report says
        tap(row(scenes.here.dpRecycler, 0).findViewById(R.id.itemDelIcon))
        tapInDialog("确定")
        Lights.getInstance().lights()[0].fetchScene()
        run(2000)
        assertTrue(Scenes.getInstance().get()[0].get().isEmpty())
        assertEquals(View.GONE, row(scenes.here.dpRecycler, 0).findViewById<View>(R.id.itemDelIcon).visibility)
    }

    /** Edit mode, the row's edit icon, optionally a new name, all lamps ticked, save; back on the list. */
    private fun editScene(scenes: SceneListScreen, index: Int, name: String?) {
        hold(row(scenes.here.dpRecycler, index).findViewById(R.id.bgItem))
        tap(row(scenes.here.dpRecycler, index).findViewById(R.id.itemEditIcon), 1500)
        val edit = top<EditSceneListScreen>()
        if (name != null) {
            tap(edit.here.nameBt)
            typeInDialog(name)
            assertEquals(name, edit.here.devTi.text.toString())
        }
        tap(edit.here.allLightSelectBt, 300)
        tap(edit.here.settingBt, 500)
        repeat(40) { if (top<Fragment>() is EditSceneListScreen) run(500) }
        run(1000)
    }
}
