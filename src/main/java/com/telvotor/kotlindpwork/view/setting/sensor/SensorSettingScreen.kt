/*
 * Shows a sensor-mode picker for a `Light` that the caller sets before the screen opens, with five
 * mode rows plus two linkage switches and a brightness slider that appear only for some mesh
 * addresses. Tapping a row stores a mode code in `light.sensorMode`, redraws the marks through
 * `refreshModeItem` and, for rows 2–5, opens a child screen that gets this same `Light` object.
 * The finish button sends the mode, and for addresses above 0x8000 the linkage settings, through
 * `light` and then pops. `refreshModeItem` is the single redraw from `light`'s state; it runs at
 * start, after each row tap, and on every type-0 `EventRun`.
 */
package com.telvotor.kotlindpwork.view.setting.sensor

import android.view.View
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.SensorSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TouchExt
import com.telvotor.kotlindpwork.view.setting.sensor.child.IlluminationMotionSensorSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.child.IlluminationSensorSettingScreen
import com.telvotor.kotlindpwork.view.setting.sensor.child.MotionSensorSettingScreen
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import com.suke.widget.SwitchButton
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@DpStatus(blackFont = false)
class SensorSettingScreen : BaseScreenKt<SensorSettingScreenLayoutBinding>() {

    /**
     * The caller must assign this before the screen is shown, because `mainInit` pops at once when
     * it is unset. Every child screen receives this same reference, so their edits land on the
     * object this screen redraws from.
     */
    lateinit var light: Light

    override fun mainInit() {
        // Without this check, the first access below would throw
        // `UninitializedPropertyAccessException`.
        if (!this::light.isInitialized) {
            pop()
            return
        }

        // The group section shows only for addresses strictly above 0x8000 other than 0xFFFF. For
        // example, 0x8001 shows it, while 0x8000 and 0xFFFF hide it.
        if (light.meshAddress > 0x8000) {
            if (light.meshAddress != 0xFFFF) {
                here.groupLin.visibility = View.VISIBLE
            } else {
                here.groupLin.visibility = View.GONE
            }
        } else {
            here.groupLin.visibility = View.GONE
        }

        here.backBt.setOnClickListener { pop() }

        // The mode is always sent, but linkage is sent only above 0x8000. That range includes
        // 0xFFFF, even though the group section is hidden for it.
        here.finBt.setOnClickListener {
            light.changeSensorMode()
            if (light.meshAddress > 0x8000) {
                light.changeGroupLinkage()
            }
            pop()
        }

        // Each row goes through `TouchExt.alpTouch`, which calls `doThing`, and the touch listener
        // returns whatever `alpTouch` returns. Row 1 stores code 1 and opens no child screen.
        here.item1Bt.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    light.sensorMode = 1
                    refreshModeItem(light.sensorMode)
                }
            })
        }

        here.item2Bt.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    light.sensorMode = 2
                    refreshModeItem(light.sensorMode)
                    // Rows 2 and 4 both open `MotionSensorSettingScreen`. Here `modeType` is 0
                    // (code 2), while row 4 passes 1 (code 5).
                    val screen = MotionSensorSettingScreen().apply {
                        this.light = this@SensorSettingScreen.light
                        this.modeType = 0
                    }
                    open(screen)
                }
            })
        }

        here.item3Bt.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    // Row 3 stores code 4, which `refreshModeItem` maps to the third icon.
                    light.sensorMode = 4
                    refreshModeItem(light.sensorMode)
                    val screen = IlluminationSensorSettingScreen().apply {
                        this.light = this@SensorSettingScreen.light
                    }
                    open(screen)
                }
            })
        }

        here.item4Bt.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    // Row 4 stores code 5.
                    light.sensorMode = 5
                    refreshModeItem(light.sensorMode)
                    val screen = MotionSensorSettingScreen().apply {
                        this.light = this@SensorSettingScreen.light
                        this.modeType = 1
                    }
                    open(screen)
                }
            })
        }

        here.item5Bt.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    // Row 5 stores code 8, and its row may be hidden by the type checks further
                    // down.
                    light.sensorMode = 8
                    refreshModeItem(light.sensorMode)
                    val screen = IlluminationMotionSensorSettingScreen().apply {
                        this.light = this@SensorSettingScreen.light
                    }
                    open(screen)
                }
            })
        }

        // Each toggle writes both `light.ctr` and `light`, then sends at once through
        // `changeGroupLinkage`, unlike the mode, which waits for the finish button.
        here.sw.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, b: Boolean) {
                if (b) {
                    light.ctr!!.groupLinkageSw = 1
                    light.groupLinkageSw = 1
                } else {
                    light.ctr!!.groupLinkageSw = 0
                    light.groupLinkageSw = 0
                }
                light.changeGroupLinkage()
            }
        })

        // Besides sending at once, this switch also shows or hides the brightness slider block.
        here.sw2.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, b: Boolean) {
                if (b) {
                    light.ctr!!.groupLinkageBriSw = 1
                    light.groupLinkageBriSw = 1
                    here.groupLinLin.visibility = View.VISIBLE
                } else {
                    light.ctr!!.groupLinkageBriSw = 0
                    light.groupLinkageBriSw = 0
                    here.groupLinLin.visibility = View.GONE
                }
                light.changeGroupLinkage()
            }
        })

        here.brightSeek1.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {
            // The value is clamped to 0..100 and then rounded, so -3 gives 0, 42.5 gives 43 and
            // 100.6 gives 100. Neither callback sends anything; the level goes out only with the
            // next `changeGroupLinkage`.
            override fun OnStateChangeListener(view: View, value: Float) {
                @Suppress("NAME_SHADOWING") var value = value
                if (value < 0) {
                    value = 0f
                } else if (value > 100) {
                    value = 100f
                }
                light.ctr!!.groupLinkageLevel = value.roundToInt()
                light.groupLinkageLevel = value.roundToInt()
                here.bri1Tv.text = "${value.roundToInt()}%"
            }

            override fun onStopTrackingTouch(view: View, value: Float) {
                // This repeats the drag handling, so the value left when the finger lifts matches
                // the last value shown.
                @Suppress("NAME_SHADOWING") var value = value
                if (value < 0) {
                    value = 0f
                } else if (value > 100) {
                    value = 100f
                }
                light.ctr!!.groupLinkageLevel = value.roundToInt()
                light.groupLinkageLevel = value.roundToInt()
                here.bri1Tv.text = "${value.roundToInt()}%"
            }
        })

        // For these two main types, row 5 (code 8) is shown for the two "2" secondary types and
        // hidden for the other three listed. Any other type combination keeps the layout's default
        // visibility.
        if (light.mainType == Light.deviceMainTypeDimmingLamp) {
            if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight) {
                here.item5Bt.visibility = View.GONE
            } else if (light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight) {
                here.item5Bt.visibility = View.GONE
            } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2) {
                here.item5Bt.visibility = View.VISIBLE
            } else if (light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2) {
                here.item5Bt.visibility = View.VISIBLE
            } else if (light.secondaryType == Light.deviceSecondaryTypeARKNormalLight) {
                here.item5Bt.visibility = View.GONE
            }
        } else if (light.mainType == Light.deviceMainTypeColorTemperatureLamp) {
            if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight) {
                here.item5Bt.visibility = View.GONE
            } else if (light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight) {
                here.item5Bt.visibility = View.GONE
            } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2) {
                here.item5Bt.visibility = View.VISIBLE
            } else if (light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2) {
                here.item5Bt.visibility = View.VISIBLE
            } else if (light.secondaryType == Light.deviceSecondaryTypeARKNormalLight) {
                here.item5Bt.visibility = View.GONE
            }
        }

        // This runs after the type checks, so 0xFFFF always shows row 5 whatever the type.
        if (light.meshAddress == 0xFFFF) {
            here.item5Bt.visibility = View.VISIBLE
        }

        // Subscribes to the application-scoped event bus under this screen's lifecycle, with
        // delivery on the main thread from STARTED onward. A type-0 event redraws from `light`,
        // and other types are ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { event: EventRun ->
                if (event.type == 0) {
                    refreshModeItem(light.sensorMode)
                }
            }

        // The redraw first uses the values `light` already holds. The observer above is registered
        // before these fetches are issued, so a type-0 event posted afterwards redraws the screen.
        refreshModeItem(light.sensorMode)
        light.fetchSensorMode()

        if (light.meshAddress > 0x8000) {
            light.fetchGroupLinkage()
        }
    }

    /**
     * Resets all five icons, then marks the one whose code matches. The pairs are 1, 2, 4, 5 and 8
     * for rows 1–5, so any other code leaves no row selected.
     */
    private fun refreshModeItem(mode: Int) {
        here.modeIv1.setImageResource(R.mipmap.icon_right)
        here.modeIv2.setImageResource(R.mipmap.icon_right)
        here.modeIv3.setImageResource(R.mipmap.icon_right)
        here.modeIv4.setImageResource(R.mipmap.icon_right)
        here.modeIv5.setImageResource(R.mipmap.icon_right)

        when (mode) {
            1 -> here.modeIv1.setImageResource(R.mipmap.icon_select)
            2 -> here.modeIv2.setImageResource(R.mipmap.icon_select)
            4 -> here.modeIv3.setImageResource(R.mipmap.icon_select)
            5 -> here.modeIv4.setImageResource(R.mipmap.icon_select)
            8 -> here.modeIv5.setImageResource(R.mipmap.icon_select)
        }

        // The switches are synced from `light.ctr` only above 0x8000; otherwise they keep whatever
        // state they already have.
        if (light.meshAddress > 0x8000) {
            here.sw.isChecked = light.ctr!!.groupLinkageSw == 1
            here.sw2.isChecked = light.ctr!!.groupLinkageBriSw == 1
        }
        // The slider block follows `sw2`'s current state, whether that was just synced or left
        // unchanged.
        if (here.sw2.isChecked) {
            here.groupLinLin.visibility = View.VISIBLE
        } else {
            here.groupLinLin.visibility = View.GONE
        }
        // The level comes from `light.groupLinkageLevel`, not from `ctr`, and the text uses the
        // same "N%" format as the slider callbacks.
        here.bri1Tv.text = "${light.groupLinkageLevel}%"
        here.brightSeek1.setProgress(light.groupLinkageLevel.toFloat())
    }

    /**
     * Uses the base screen's horizontal open animation.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal

    /**
     * Returns false, turning off the base screen's swipe handling for this screen.
     */
    override fun isSwipe(): Boolean = false
}
