/*
 * Opens each lamp setting screen from LampScreen and writes a value. It then checks the bytes that
 * the simulated light stores under a setting mode, and that a reopened screen shows the value read
 * back from the light. settingsOf walks from the lamps tab, back pops one screen, drawn forces a
 * draw pass before seek bars are tapped, and held reads a mode's stored bytes. Mode 0's first byte
 * follows the sensor screen last finished: 2, then 4, then 8 in the sensor test.
 */
package com.telvotor.kotlindpwork.view.setting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.lightHolds
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.main.tab.LampListScreen
import com.telvotor.kotlindpwork.view.setting.color.ColorSettingScreen
import com.telvotor.kotlindpwork.view.setting.energy.EnergySettingScreen
import com.telvotor.kotlindpwork.view.setting.power.PowerSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.SensorSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.child.IlluminationMotionSensorSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.child.IlluminationSensorSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.child.MotionSensorSettingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.roundToInt

/** LampScreen's settings button: each setting goes to the light (0xF9) and is read back (0xEA -> 0xEB) when the screen reopens. */
class LampSettingJobTest : StartedApp() {
    /** LampSettingScreen of the lamp named [name], reached from the lamps tab. */
    private fun settingsOf(name: String): LampSettingScreen {
        // The lamps tab is the single LampListScreen child of MainScreen. The row is found by its
        // shown name, and first() fails if no row has that name.
        val list = top<MainScreen>().fragmentManager().fragments.filterIsInstance<LampListScreen>().single().here.dpRecycler
        val r = (0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text == name }
        tap(r.findViewById<View>(R.id.bgItem), 1000)
        tap(top<LampScreen>().here.settingBt, 1000)
        return top()
    }
    /**
     * Pops whichever BaseScreenKt is on top and gives the transition 800 ms.
     */
    private fun back() { top<BaseScreenKt<*>>().pop(); run(800) }
    private fun drawn() {
        // Draws the whole window into a throwaway bitmap, so the views have been measured and
        // drawn once before they are tapped.
        val frame = activity.window.decorView
        frame.draw(Canvas(Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)))
    }
    /**
     * The light keeps its settings in a map by mode. The first n bytes come back as 0 to 255, or
     * null if that mode was never written.
     */
    private fun held(address: Int, mode: Int, n: Int) =
        ((lightHolds(address, "settings") as Map<*, *>)[mode] as ByteArray?)?.take(n)?.map { it.toInt() and 0xFF }
    private fun edit(owner: BaseScreenKt<*>, text: String) {
        // single() expects exactly one edit dialog open on the owner.
        val edit = owner.fragmentManager().fragments.filterIsInstance<DpEditTextDialogScreen>().single()
        edit.editText.setText(text)
        tap(ButtonLayoutBinding.bind(edit.bottomLin.getChildAt(0)).okButton, 1000)
    }

    @Test
    fun emergencySwitch() {
        val settings = settingsOf("L001")
        tap(settings.here.testBt, 1000)
        assertEquals(listOf(1), held(1, 5, 1))
        back()
        // After back() LampScreen is on top again, so settingsOf2 reopens the settings without the
        // lamps tab; the switch is set from the light's answer.
        assertTrue(settingsOf2().here.testBt.isChecked)
    }
    private fun settingsOf2(): LampSettingScreen { tap(top<LampScreen>().here.settingBt, 1000); return top() }

    @Test
    fun sensorModesAndTheirSettings() {
        tap(settingsOf("L003").here.item1Bt, 1000) // L003 has a sensor (secondary type 0xE0); L001 shows no sensor item
        // motion: hold 2 min 30 s at 50 %, then "∞" at level 2, middle sensitivity
        tap(top<SensorSettingScreen>().here.item2Bt, 1000)
        val motion = top<MotionSensorSettingScreen>()
        drawn()
        // The tap yields level 127, which is checked below as the first byte of mode 1 and as 50%
        // on reopening.
        tap(motion.here.brightSeek1) // the lamp previews it, and the screen redraws from the lamp's answer
        // 2 minutes and 30 seconds are held as 150 seconds in byte 2 of mode 1.
        motion.here.wheelView1.currentItem = 2
        motion.here.wheelView2.currentItem = 30
        motion.here.wheelView3.currentItem = 60
        tap(motion.here.nonLin)
        tap(motion.here.finBt, 1000)
        assertEquals(listOf(2), held(3, 0, 1))
        // The no-limit choice is held as 0xFF 0xFF in bytes 4 and 5; byte 3 is left out of the
        // check.
        assertEquals(listOf(127, 0, 150, 0xFF, 0xFF), held(3, 1, 7)!!.let { it.take(3) + it.subList(4, 6) })
        assertEquals(1, held(3, 1, 7)!![6])
        // illumination: high brightness level, middle sensitivity
        tap(top<SensorSettingScreen>().here.item3Bt, 1000)
        val lux = top<IlluminationSensorSettingScreen>()
        tap(lux.here.lampTab3)
        tap(lux.here.enTab2)
        tap(lux.here.finBt, 1000)
        // Finishing the illumination screen moves mode 0 from 2 to 4; bytes 2 and 3 of mode 2 hold
        // the tab choices 2 and 1.
        assertEquals(listOf(4), held(3, 0, 1))
        assertEquals(listOf(2, 1), held(3, 2, 4)!!.drop(2))
        // reopened, the motion screen shows what the light holds
        tap(top<SensorSettingScreen>().here.item2Bt, 1500)
        val again = top<MotionSensorSettingScreen>()
        // Read back from the light: the same wheel positions, and 127 of 255 shown here as 50%, so
        // this screen rounds.
        assertEquals(listOf(2, 30, 60), listOf(again.here.wheelView1.currentItem, again.here.wheelView2.currentItem, again.here.wheelView3.currentItem))
        assertEquals("50%", again.here.level1Tv.text.toString())
        // Four pops (motion, sensor list, settings, lamp screen) leave MainScreen for settingsOf.
        back(); back(); back(); back()
        // lux threshold and motion on every lamp, through "all lamps"
        tap(settingsOf("所有灯").here.item1Bt, 1000)
        tap(top<SensorSettingScreen>().here.item5Bt, 1000)
        val both = top<IlluminationMotionSensorSettingScreen>()
        tap(both.here.item5Bt, 1000) // its motion times: 1 min
        val times = top<MotionSensorSettingScreen>()
        // 1 minute and 0 seconds are held as 60 in byte 2 of mode 1.
        times.here.wheelView1.currentItem = 1
        times.here.wheelView2.currentItem = 0
        tap(times.here.finBt, 1000)
        tap(both.here.guangEt)
        edit(both, "120")
        tap(both.here.finBt, 1000)
        assertEquals(listOf(8), held(1, 0, 1))
        // The entered 120 is held in mode 0x11 as 1200, high byte first: 4, then 176.
        assertEquals(listOf(1200 shr 8, 1200 and 0xFF), held(1, 0x11, 2))
        assertEquals(listOf(0, 60), held(1, 1, 3)!!.drop(1))
    }

    @Test
    fun colourTemperaturePoints() {
        tap(settingsOf("L002").here.item2Bt, 1000)
        val color = top<ColorSettingScreen>()
        tap(color.here.sw)
        drawn()
        // With the switch on, the tap gives 127 in byte 0 of mode 6.
        tap(color.here.seek1)
        tap(color.here.finBt, 1000)
        assertEquals(127, held(2, 6, 8)!![0])
        tap(top<LampSettingScreen>().here.item2Bt, 1500)
        assertTrue(top<ColorSettingScreen>().here.sw.isChecked)
    }

    @Test
    fun energyFigures() {
        tap(settingsOf("L001").here.item3Bt, 1000)
        val energy = top<EnergySettingScreen>()
        // The empty entry is refused, so the same dialog is still open to take 40.
        tap(energy.here.edit1Iv); edit(energy, ""); edit(energy, "40") // an empty entry leaves the dialog open
        tap(energy.here.edit3Iv); edit(energy, "8")
        tap(energy.here.edit4Iv); edit(energy, "2")
        // The entered 2 is held as 2000 in bytes 4 and 5, high byte first: 7, then 208; bytes 1
        // and 2 are left out of the check.
        assertEquals(listOf(40, 0, 0, 8, 2000 shr 8, 2000 and 0xFF), held(1, 9, 6)!!.let { listOf(it[0], 0, 0, it[3], it[4], it[5]) })
        tap(energy.here.getHaoBt, 1500) // read from the lamp
        assertEquals("40", energy.here.msg1Tv.text.toString())
        // Integer arithmetic: 40 × 200 / 255 = 8000 / 255 = 31.
        assertEquals("${40 * 200 / 255}", energy.here.msg2Tv.text.toString()) // L001 shines at 200
        assertEquals("8", energy.here.msg4Tv.text.toString())
        val days = energy.here.msg6Tv.text.toString().toInt()
        // The cost uses that 31, the shown day count and the entered 8 and 2, printed to three
        // decimals: with 10 days it is 0.031 × 10 × 8 × 2 = 4.960.
        assertEquals(String.format("%.3f", 31 / 1000.0 * days * 8 * 2.0), energy.here.msg7Tv.text.toString())
    }

    @Test
    fun maximumPower() {
        tap(settingsOf("L001").here.item4Bt, 1000)
        val power = top<PowerSettingScreen>()
        drawn()
        tap(power.here.seekBar)
        assertEquals("50%", power.here.powerTv.text.toString())
        tap(power.here.finBt, 1000)
        // 50% is sent as 50 × 2.55 = 127.5, which rounds to 128.
        assertEquals(listOf((50 * 2.55).roundToInt()), held(1, 8, 1))
        tap(top<LampSettingScreen>().here.item4Bt, 1500)
        // On reopening, the bar is set from the light's answer and shows 50% again.
        assertEquals("50%", top<PowerSettingScreen>().here.powerTv.text.toString())
    }
}
