/*
 * Shows the settings hub for one light: its firmware version, entries to four sub-setting screens,
 * and an emergency test switch. The caller must assign light before the screen opens, or the
 * screen pops itself at once. Each sub-screen receives the same light reference, and the energy
 * screen also receives group. The sensor and color entries appear only when the light's function
 * bits include them. While the screen is started, an app-scoped event bus observer refreshes the
 * version text whenever an EventRun of type 0 arrives.
 */
package com.telvotor.kotlindpwork.view.setting

import android.view.View
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.LampSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TouchExt
import com.telvotor.kotlindpwork.view.setting.color.ColorSettingScreen
import com.telvotor.kotlindpwork.view.setting.energy.EnergySettingScreen
import com.telvotor.kotlindpwork.view.setting.power.PowerSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.SensorSettingScreen
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class LampSettingScreen: BaseScreenKt<LampSettingScreenLayoutBinding>() {

    /**
     * Must be set before opening, because mainInit checks it and pops when it is unset.
     */
    lateinit var light: Light

    /**
     * May stay null; it is passed only to EnergySettingScreen.
     */
    var group: Group? = null

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    override fun mainInit() {
        if (!::light.isInitialized) {
            pop()
        } else {
            here.backBt.setOnClickListener {
                pop()
            }
            // The version shown here can change later, because it is formatted again on each
            // type-0 EventRun.
            light.fetchInfo()
            // Shows one decimal place, so version 2 displays as "2.0". The default locale decides
            // the decimal separator.
            here.versionTv.text = String.format("%.1f", light.version.toFloat())
            // The sub-screen is built lazily inside the touch handler, so it always picks up the
            // current light.
            here.item1Bt.setOnTouchListener { v, e ->
                TouchExt.alpTouch(v, e) {
                    open(SensorSettingScreen().apply {
                        light = this@LampSettingScreen.light
                    })
                }
            }
            here.item2Bt.setOnTouchListener { v, e ->
                TouchExt.alpTouch(v, e) {
                    open(ColorSettingScreen().apply {
                        light = this@LampSettingScreen.light
                    })
                }
            }
            here.item3Bt.setOnTouchListener { v, e ->
                TouchExt.alpTouch(v, e) {
                    // Energy settings also get group, which can be null.
                    open(EnergySettingScreen().apply {
                        light = this@LampSettingScreen.light
                        group = this@LampSettingScreen.group
                    })
                }
            }
            here.item4Bt.setOnTouchListener { v, e ->
                TouchExt.alpTouch(v, e) {
                    open(PowerSettingScreen().apply {
                        light = this@LampSettingScreen.light
                    })
                }
            }
            // Any nonzero emergencyState shows the switch as checked. This is set before the
            // listener is attached, so the initial state does not call changeEmergency.
            here.testBt.isChecked = light.emergencyState != 0
            // Only turning the switch on calls changeEmergency. Turning it off makes no call.
            here.testBt.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    light.changeEmergency()
                }
            }
            // These are bit tests. A light whose function bits contain only the CCT flag shows
            // item2Bt and hides item1Bt.
            val state = light.functionWithLamp()
            val sensor = state and Light.ARKLampFunctionSensor
            val cct = state and Light.ARKLampFunctionCCT
            if (sensor > 0) {
                here.item1Bt.visibility = View.VISIBLE
            } else {
                here.item1Bt.visibility = View.GONE
            }
            if (cct > 0) {
                here.item2Bt.visibility = View.VISIBLE
            } else {
                here.item2Bt.visibility = View.GONE
            }
            // The observer is bound to this screen's lifecycle at STARTED and runs on the main
            // thread, so it can update views directly.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { event: EventRun ->
                    if (event.type == 0) {
                        here.versionTv.text = String.format("%.1f", light.version.toFloat())
                    }
                }
        }
    }

}
