/*
 * Shows and drives one lamp target: its on/off switch, sensor auto mode, brightness and colour
 * temperature. When opened from a timer editor, it also records the chosen action into a mesh
 * timer entry (`timerChild.mine2`) or a Wi-Fi timer record (`wifiTimer`). `mainInit` checks its
 * inputs and pops the screen if they are missing, then takes the mesh address from the timer if
 * there is one. It then wires every control, subscribes to `EventRun` updates and draws the first
 * state. `refreshSeek` turns the 0–255 values into seek positions and labels and picks the visible
 * controls from the lamp's function bits, while `refreshUI` only swaps the two switch icons.
 * Callers must set `light` before the screen opens, and also `timerChild`, `wifiTimer` or
 * `timerListenerBack` as `isListener` needs.
 */
package com.telvotor.kotlindpwork.view.device

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.TimerChild
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.LampScreenLayoutBinding
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.setting.LampSettingScreen
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import com.telvotor.kotlindpwork.weight.VerticalColorSeekBar
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@DpStatus(blackFont = false)
class LampScreen : BaseScreenKt<LampScreenLayoutBinding>() {
    /**
     * Must be assigned before `mainInit` runs; if it is not, the screen pops itself at once.
     */
    lateinit var light: Light
    /**
     * Read only when opening the settings screen and in the rename branch for addresses at or
     * above 0x8000; if it is null there, only the refresh event is sent.
     */
    var group: Group? = null
    /**
     * Mode switch: 0 controls the lamp directly and shows the settings button; 1 also writes into
     * `timerChild.mine2`; 2 also writes into `wifiTimer`. Any non-zero value shows `finBt` instead
     * of `settingBt`.
     */
    var isListener = 0
    /**
     * Counts seek-bar releases in mode 1 as 0 → 1 → 2, then stays at 2. Once it reaches 2, a
     * brightness release records action 4 with colour temperature instead of action 2.
     */
    var hasTwo = 0
    /**
     * Makes `refreshSeek` copy the `ctr` values into `light` only on its first call, so later
     * redraws keep the user's own changes.
     */
    private var firstInit = false

    // shared throttle for both seek bars
    private var lastTime = 0L

    //定时器
    var timerChild: TimerChild? = null
    /**
     * Called only from `finBt` when `isListener` > 0, so it must be assigned in those modes or the
     * click fails.
     */
    lateinit var timerListenerBack: TimerListenerBack

    interface TimerListenerBack {
        fun timerListener()
    }

    //wifi定时器
    lateinit var wifiTimer: WifiTimerInfoTable

    /**
     * Without `ctr`, the screen needs `light.macAddress` or a `timerChild`; with `ctr`, it needs
     * `ctr.macAddress`. The timer's target address then overrides `light.meshAddress`, and
     * `cortAddress` is used when the timer light's `meshAddress` is 0.
     */
    override fun mainInit() {
        if (!this::light.isInitialized) { pop(); return }
        if (light.ctr == null) {
            if (light.macAddress == null) if (timerChild == null) { pop(); return }
        } else {
            if (light.ctr!!.macAddress == null) { pop(); return }
        }
        if (timerChild != null) {
            if (timerChild!!.light.meshAddress == 0) {
                light.meshAddress = timerChild!!.light.cortAddress
            } else {
                light.meshAddress = timerChild!!.light.meshAddress
            }
        }

        with(here) {
            if (timerChild != null) {
                // In timer mode with `mine2` null, the title is left as the layout sets it.
                if (timerChild!!.mine2 != null) {
                    if (timerChild!!.mine2.address == 0xFFFF) {
                        devTi.text = "所有灯"
                    } else {
                        devTi.text = light.deviceName
                    }
                }
            } else {
                devTi.text = light.deviceName
            }
            if (isListener == 0) {
                settingBt.visibility = View.VISIBLE
                finBt.visibility = View.GONE
            } else {
                settingBt.visibility = View.GONE
                finBt.visibility = View.VISIBLE
            }
            // The callback runs before the two pops, which close this screen and the one beneath
            // it.
            finBt.setOnClickListener {
                if (isListener > 0) {
                    timerListenerBack.timerListener()
                }
                pop()
                pop()
            }
            backBt.setOnClickListener { pop() }
            settingBt.setOnClickListener {
                val screen = LampSettingScreen()
                screen.light = light
                screen.group = group
                open(screen)
            }

            // Renaming is offered only for direct control, and not for the 0xFFFF address.
            if (light.meshAddress != 0xFFFF && timerChild == null) {
                editIv.visibility = View.VISIBLE
                nameBt.setOnClickListener {
                    DpEditTextDialogScreen.create().setTitle(getString(R.string.修改设备名称))
                        .setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding>, text: String) {

                                // The length limit counts UTF-8 bytes, not characters, so a name
                                // of CJK characters (three bytes each) reaches `maxStrLen` about
                                // three times sooner than an ASCII one.
                                light.deviceName = text.toByteArray().let {
                                    if (it.size > WorkCore.maxStrLen) WorkCore.cutName(it) else it
                                }.let {
                                    String(it)
                                }
                                val dbDevice = light.dbDev()
                                // A group has no device row.
                                if (dbDevice != null) DatabaseHelper.get().updateDevice(dbDevice)
                                Lights.getInstance().updateLight(light)
                                devTi.text = light.deviceName
                                // Addresses below 0x8000 take the device path: send the name to
                                // the device, store it under the current user and refresh device
                                // views. Higher addresses take the group path instead.
                                if (light.meshAddress < 0x8000) {
                                    Cmd.reName(light.meshAddress, light.deviceName)
                                    DatabaseHelper.get().updateDeviceName(light.meshAddress, CoreApp.nowKey.username, light.deviceName)
                                    EventRun(EventRun.refreshDevice, light)
                                } else {
                                    group?.apply {
                                        groupTable.name = light.deviceName
                                        // Every cached group whose `sid` matches gets the new
                                        // name, so lists built from the cache show it without a
                                        // reload.
                                        for (item in Groups.getInstance().get()) {
                                            if (item.groupTable.sid == this@LampScreen.group!!.groupTable.sid) {
                                                item.groupTable.name = this@LampScreen.group!!.groupTable.name
                                            }
                                        }
                                        DatabaseHelper.get().updateGroup(groupTable)
                                    }
                                    EventRun(EventRun.refreshGroup)
                                }
                                screen.close()
                            }
                        }).open(fragmentManager())
                }
            }
            // In mode 1 this records action code 1 with the new state; in mode 2 it records
            // `typeCao` "1". Either way the command goes to the lamp at once through
            // `changeState`.
            touchOnBt.setOnClickListener {
                if (light.onOff == 1) {
                    light.onOff = 0
                } else {
                    light.onOff = 1
                }
                if (isListener == 1) {
                    timerChild!!.mine2.data1 = 1
                    timerChild!!.mine2.data2 = light.onOff
                } else if (isListener == 2) {
                    wifiTimer.apply {
                        typeCao = "1"
                        d_state = "${light.onOff}"
                    }
                }
                light.changeState()
                EventRun(EventRun.refreshDevice, light)
                refreshUI()
            }
            // The auto-mode toggle is sent to the lamp but never written into either timer record.
            touchAutoBt.setOnClickListener {
                if (light.autoState == 1) {
                    light.autoState = 0
                } else {
                    light.autoState = 1
                }
                light.changeSensorModeSwitch()
                EventRun(EventRun.refreshDevice, light)
                refreshUI()
            }
            brightSeek.setOnStateChangeListener(object : VerticalColorSeekBar.OnStateChangeListener {
                override fun OnStateChangeListener(view: View, progress: Float) {
                    // Drag events closer than 300 ms to the last handled one are dropped. Both
                    // bars share `lastTime`, so moving one bar also mutes the other for that
                    // window.
                    if (System.currentTimeMillis() - lastTime < 300) return
                    lastTime = System.currentTimeMillis()
                    // Dragging brightness on a lamp that is off switches it on first, so the level
                    // command is not sent to a dark lamp.
                    if (light.onOff == 0) {
                        light.onOff = 1
                        refreshUI()
                    }
                    // Clamps, then truncates and scales: progress 50.7 → 50 → 0.5 × 255 = 127.5 →
                    // 127.
                    val tmpLevel = when {
                        progress < 0 -> 0
                        progress > 100 -> 100
                        else -> progress.toInt()
                    }
                    light.onOff = 1
                    light.brightness = ((tmpLevel / 100.0).toFloat() * 255).toInt()
                    light.changeLevel()
                    refreshSeek()
                    refreshUI()
                }

                override fun onStopTrackingTouch(view: View, progress: Float) {
                    // The release always applies its final value, even inside the throttle window,
                    // and resets `lastTime` so any late drag events just after release are
                    // ignored.
                    lastTime = System.currentTimeMillis()
                    val tmpLevel = when {
                        progress < 0 -> 0
                        progress > 100 -> 100
                        else -> progress.toInt()
                    }
                    light.brightness = ((tmpLevel / 100.0).toFloat() * 255).toInt()
                    light.changeLevel()
                    // The first release in mode 1 records action 2 (state plus brightness). After
                    // any two releases on either bar, the brightness release records action 4,
                    // which adds `cct`.
                    if (isListener == 1) {
                        if (hasTwo == 1) {
                            hasTwo = 2
                        } else if (hasTwo == 0) {
                            hasTwo = 1
                        }
                        if (hasTwo == 2) {
                            timerChild!!.mine2.data1 = 4
                            timerChild!!.mine2.data2 = light.onOff
                            timerChild!!.mine2.data3 = light.brightness
                            timerChild!!.mine2.data4 = light.cct
                        } else {
                            timerChild!!.mine2.data1 = 2
                            timerChild!!.mine2.data2 = light.onOff
                            timerChild!!.mine2.data3 = light.brightness
                        }
                    } else if (isListener == 2) {
                        wifiTimer.apply {
                            typeCao = "2"
                            d_state = "${light.onOff}"
                            d_level = "${light.brightness}"
                        }
                    }
                    refreshSeek()
                    EventRun(EventRun.refreshDevice, light)
                }

            })
            // Works like the brightness bar, but moving it never switches the lamp on and does not
            // redraw the switch icons.
            colorSeek.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {
                override fun OnStateChangeListener(view: View, progress: Float) {
                    if (System.currentTimeMillis() - lastTime < 300) return
                    lastTime = System.currentTimeMillis()
                    val tmpLevel = when {
                        progress < 0 -> 0
                        progress > 100 -> 100
                        else -> progress.toInt()
                    }
                    light.cct = ((tmpLevel / 100.0).toFloat() * 255).toInt()
                    light.changeTemp()
                    refreshSeek()
                }

                override fun onStopTrackingTouch(view: View, progress: Float) {
                    lastTime = System.currentTimeMillis()
                    val tmpLevel = when {
                        progress < 0 -> 0
                        progress > 100 -> 100
                        else -> progress.toInt()
                    }
                    light.cct = ((tmpLevel / 100.0).toFloat() * 255).toInt()
                    light.changeTemp()

                    // A colour release always records action 4 with all values, while still
                    // advancing `hasTwo` for later brightness releases. Unlike the brightness bar,
                    // it posts no `refreshDevice` event.
                    if (isListener == 1) {
                        if (hasTwo == 1) {
                            hasTwo = 2
                        } else if (hasTwo == 0) {
                            hasTwo = 1
                        }
                        timerChild!!.mine2.data1 = 4
                        timerChild!!.mine2.data2 = light.onOff
                        timerChild!!.mine2.data3 = light.brightness
                        timerChild!!.mine2.data4 = light.cct
                    } else if (isListener == 2) {
                        wifiTimer.apply {
                            typeCao = "5"
                            d_state = "${light.onOff}"
                            d_cct = "${light.cct}"
                        }
                    }
                    refreshSeek()
                }
            })
            // Listens on the application-scoped bus on the main thread, only while this screen is
            // at least STARTED. Type-0 events carrying a `Light` with the same mesh address
            // trigger a full redraw.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent<EventRun>(
                    this@LampScreen,
                    EventRun::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main,
                    false
                ) {
                    if (it.type == 0) {
                        val light2 = it.data as? Light
                        if (light2 != null && light2.meshAddress == light.meshAddress) {
                            refreshSeek()
                            refreshUI()
                        }
                    }
                }
        }
        // Draws the first state once all listeners are wired, then sends `setTime` and asks the
        // lamp for its current information.
        refreshSeek()
        refreshUI()
        Cmd.setTime()
        light.fetchInfo()
    }

    private fun refreshSeek() {
        with(here) {
            if (light.ctr != null && !firstInit) {
                firstInit = true
                light.brightness = light.ctr!!.brightness
                light.cct = light.ctr!!.cct
                light.autoState = light.ctr!!.autoState
            }
            // Maps 0–255 onto 0–100: brightness 127 → 49.8 on the bar and a "50%" label.
            brightSeek.progress = (light.brightness.toFloat() / 255.0 * 100.0).toFloat()
            colorSeek.progress = (light.cct.toFloat() / 255.0 * 100.0).toFloat()
            brightSeekTv.text = "${(light.brightness.toFloat() / 255.0 * 100.0).roundToInt()}%"
            // Maps `cct` linearly onto 2700–6500 K. Values 0 → 2700 K, 255 → 6500 K and 127 → 49.8
            // × 38 = 1893 + 2700 = 4593 K.
            val temp2 = (light.cct.toFloat() / 255.0 * 100.0 * 3800.0 / 100.0).roundToInt() + 2700
            colorSeekTv.text = "${temp2}K"
            val function = light.functionWithLamp()
            // Each capability is a bit test on the function mask; any non-zero result shows the
            // matching control.
            val isAuto = function and Light.ARKLampFunctionSensor
            val isTemp = function and Light.ARKLampFunctionCCT
            val isSet = function and Light.ARKLampFunctionSetting
            if (isAuto > 0) {
                touchAutoBt.visibility = View.VISIBLE
            } else {
                touchAutoBt.visibility = View.GONE
            }
            if (isTemp > 0) {
                cctLin.visibility = View.VISIBLE
            } else {
                cctLin.visibility = View.GONE
            }
            // Repeats the button choice from `mainInit`, but in direct mode the settings button
            // now also needs the settings bit.
            if (isListener == 0) {
                if (isSet > 0) {
                    settingBt.visibility = View.VISIBLE
                } else {
                    settingBt.visibility = View.GONE
                }
            } else {
                settingBt.visibility = View.GONE
                finBt.visibility = View.VISIBLE
            }
            // A timer aimed at address 0xFFFF shows the colour and auto controls whatever the
            // function bits say.
            if (timerChild != null) {
                if (timerChild!!.mine2.address == 0xFFFF) {
                    cctLin.visibility = View.VISIBLE
                    touchAutoBt.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only swaps the icons for the current `onOff` and `autoState`; it sends no command and does
     * not move the bars.
     */
    private fun refreshUI() {
        with(here) {
            if (light.onOff == 1) {
                touchOnBt.setImageResource(R.mipmap.ic_switch_style_1)
            } else {
                touchOnBt.setImageResource(R.mipmap.ic_switch_style_2)
            }
            if (light.autoState == 1) {
                touchAutoBt.setImageResource(R.mipmap.ic_switch_style_4)
            } else {
                touchAutoBt.setImageResource(R.mipmap.ic_switch_style_3)
            }
        }
    }

    /**
     * Turns off swipe-back, so this screen is left only by its own back, finish or navigation
     * buttons.
     */
    override fun isSwipe() = false
    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal
}
