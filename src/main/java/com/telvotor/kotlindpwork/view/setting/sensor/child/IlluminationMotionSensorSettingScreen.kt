/*
 * A settings screen for a Light's illumination and motion sensor: it edits a lux threshold (by
 * seek bar or typed dialog), a brightness level (second seek bar) and an on/off switch, all stored
 * on the shared light object. mainInit wires the listeners, asks the device for current values
 * with fetchIlluminationMotionSensor, then draws with updateUi. updateUi runs again whenever a
 * matching EventRun arrives. The brightness level is sent while dragging; the finish button sends
 * the rest.
 */
package com.telvotor.kotlindpwork.view.setting.sensor.child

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
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.IlluminationMotionSensorSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TimeSendExt
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import com.suke.widget.SwitchButton
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class IlluminationMotionSensorSettingScreen :
    BaseScreenKt<IlluminationMotionSensorSettingScreenLayoutBinding>() {

    /**
     * Must be assigned by the opener before the screen opens; otherwise mainInit pops straight
     * away and sets up nothing.
     */
    lateinit var light: Light

    override fun mainInit() {
        if (!this::light.isInitialized) {
            pop()
            return
        }
        here.backBt.setOnClickListener {
            pop()
        }

        // Sensor mode, lux settings and the motion times chosen under item5Bt reach the device only
        // here; back pops without sending them, though briLux may already have been changed on light.
        here.finBt.setOnClickListener {
            light.changeSensorMode()
            light.changeIlluminationMotionSensor()
            light.changeMotionSensor()
            pop()
        }

        here.item5Bt.setOnClickListener {
            val screen = MotionSensorSettingScreen()
            // The child screen gets this same Light instance, so anything it changes is still on
            // light when finBt here sends the motion settings.
            screen.light = light
            screen.modeType = 2
            open(screen)
        }


        here.guangEt.setOnClickListener {
            DpEditTextDialogScreen.create()
                .setTitle(getString(R.string.修改参数))
                .setTitleStyle(R.color.mainColor, 14)
                .addButton(context, getString(R.string.确定),
                    object : DpEditTextDialogScreen.ButtonClickListener {
                        override fun click(screen: DialogScreen<ViewBinding>, text: String) {
                            // Input longer than 4 UTF-8 bytes, or text that is not an integer,
                            // returns early and leaves the dialog open. The typed number is in
                            // display units (lux divided by 10), so entering 250 stores briLux
                            // 2500.
                            if (text.toByteArray(Charsets.UTF_8).size > 4) return
                            light.briLux = (text.toIntOrNull() ?: return) * 10
                            updateUi()
                            screen.close()
                        }
                    })
                .open(fragmentManager())
        }

        // progress 0..100 maps to a lux value of 0..3300, shown divided by 10
        here.brightSeek1.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View, progress: Float) {
                // Progress is clamped to 0..100 before mapping. For example, progress 50 gives
                // briLux 1650, and both text views show 165.
                var tProgress = progress
                if (tProgress < 0) {
                    tProgress = 0f
                } else if (tProgress > 100) {
                    tProgress = 100f
                }
                light.briLux = (33 * tProgress).roundToInt()
                here.luxTv.text = "" + (33 * tProgress / 10).roundToInt()
                here.guangEt.setText("" + (33 * tProgress / 10).roundToInt())
            }

            // Repeats the drag mapping on release, so the final position is stored even if the
            // last move event was missed.
            override fun onStopTrackingTouch(view: View, progress: Float) {
                var tProgress = progress
                if (tProgress < 0) {
                    tProgress = 0f
                } else if (tProgress > 100) {
                    tProgress = 100f
                }
                light.briLux = (33 * tProgress).roundToInt()
                here.luxTv.text = "" + (33 * tProgress / 10).roundToInt()
                here.guangEt.setText("" + (33 * tProgress / 10).roundToInt())
            }
        })

        // progress 0..100 maps to a brightness level of 0..255
        here.brightSeek2.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View, progress_: Float) {
                var progress = progress_
                if (progress < 0) {
                    progress = 0f
                } else if (progress > 100) {
                    progress = 100f
                }
                // briLuxLevel and brightness get the same value. Progress 40 gives round(102.0) =
                // 102, and the label reads "40%".
                light.briLuxLevel = (2.55 * progress).roundToInt()
                here.bri1Tv.text = "" + progress.roundToInt() + "%"
                light.brightness = (2.55 * progress).roundToInt()
                // Unlike the other values, the level reaches the device while dragging, through
                // TimeSendExt.getDo, not through finBt.
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

            override fun onStopTrackingTouch(view: View, progress_: Float) {
                var progress = progress_
                if (progress < 0) {
                    progress = 0f
                } else if (progress > 100) {
                    progress = 100f
                }
                light.briLuxLevel = (2.55 * progress).roundToInt()
                here.bri1Tv.text = "" + progress.roundToInt() + "%"
                light.brightness = (2.55 * progress).roundToInt()
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }
        })

        // Stored as 1 or 0 on light only. It reaches the device when finBt calls the change
        // methods.
        here.sw.setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { _, isChecked ->
            light.briLuxSwitch = if (isChecked) 1 else 0
        })

        // The observer is bound to this screen's lifecycle and runs on the main dispatcher once
        // the screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<EventRun>(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) {
                // Only type 0 events whose data is a Light with the same meshAddress refresh the
                // UI. Data that is not a Light casts to null and is ignored.
                if (it.type == 0 && (it.data as? Light)
                        ?.meshAddress == light.meshAddress
                ) {
                    updateUi()
                }
            }

        // updateUi first draws the values already cached on light. The EventRun observer above
        // redraws when the device replies.
        light.fetchIlluminationMotionSensor()
        updateUi()
    }

    private fun updateUi() {
        // This reverses the listener mappings. briLux 1650 gives progress 50. The text uses
        // integer division, so 1655 shows as 165.
        here.brightSeek1.setProgress(light.briLux / 33f)
        here.guangEt.setText("" + (light.briLux / 10))
        here.luxTv.text = "" + (light.briLux / 10)

        here.sw.isChecked = light.briLuxSwitch != 0
        // briLuxLevel 102 gives 40.0, so the bar sits at 40 and the label reads "40%".
        here.brightSeek2.setProgress(light.briLuxLevel / 2.55f)
        here.bri1Tv.text = "${(light.briLuxLevel / 2.55f).roundToInt()}%"
    }


    /**
     * Swipe-to-close is turned off, so the screen closes through backBt or finBt.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
}
