/*
 * Edits the illumination-sensor settings of one Light: a slider sets its brightness as 0–100% and
 * stores it as 0–255, and two rows of three tabs set briLevel and senLevel. mainInit needs light
 * to be assigned before the screen opens. It wires the controls, asks the light to fetch its
 * sensor settings, and redraws whenever an EventRun of type 0 arrives for a Light with the same
 * meshAddress. modeType picks which fetch and change calls are used. When it is non-zero,
 * finishing also sends the motion-sensor change and calls pop twice.
 */
package com.telvotor.kotlindpwork.view.setting.sensor.child

import android.view.View
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.IlluminationSensorSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TimeSendExt
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@DpStatus(blackFont = false)
class IlluminationSensorSettingScreen : BaseScreenKt<IlluminationSensorSettingScreenLayoutBinding>() {
    /**
     * Has to be set by the caller before mainInit runs; if it is not, mainInit pops the screen and
     * wires nothing.
     */
    lateinit var light: Light
    var modeType = 0 // 0: illumination sensor only, otherwise also updates the motion sensor

    override fun mainInit() {
        if (!this::light.isInitialized) {
            pop()
            return
        }
        here.backBt.setOnClickListener { pop() }
        here.finBt.setOnClickListener {
            if (modeType == 0) {
                light.changeSensorMode()
                light.changeIlluminationSensor()
                pop()
            } else {
                // In the combined mode the second illumination variant is sent together with the
                // motion-sensor change, and pop is called twice instead of once.
                light.changeSensorMode()
                light.changeIlluminationSensor2()
                light.changeMotionSensor()
                pop()
                pop()
            }
        }
        here.brightSeek1.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(v: View?, progress: Float) {
                // The progress is clamped to 0..100 and then scaled to 0..255. For example, 50
                // gives 50*255/100 = 127.5, which toInt truncates to 127, and the label shows 50%.
                var showProgress = progress
                if (showProgress < 0) {
                    showProgress = 0f
                } else if (showProgress > 100) {
                    showProgress = 100f
                }
                light.lampBrightness = (showProgress * 255 / 100).toInt()
                here.bri1Tv.setText("${showProgress.toInt()}%")
                light.brightness = light.lampBrightness
                // Each slider change passes changeLevel to TimeSendExt.getDo instead of calling it
                // directly.
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

            // Repeats the drag handling so that the position where the touch ends is stored and
            // sent as well.
            override fun onStopTrackingTouch(v: View?, progress: Float) {
                var showProgress = progress
                if (showProgress < 0) {
                    showProgress = 0f
                } else if (showProgress > 100) {
                    showProgress = 100f
                }
                light.lampBrightness = (showProgress * 255 / 100).toInt()
                here.bri1Tv.setText("${showProgress.toInt()}%")
                light.brightness = light.lampBrightness
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }
        })
        here.lampTab1.setOnClickListener { refreshTab1Ui(0) }
        here.lampTab2.setOnClickListener { refreshTab1Ui(1) }
        here.lampTab3.setOnClickListener { refreshTab1Ui(2) }

        here.enTab1.setOnClickListener { refreshTab2Ui(0) }
        here.enTab2.setOnClickListener { refreshTab2Ui(1) }
        here.enTab3.setOnClickListener { refreshTab2Ui(2) }

        // Observes while the screen is at least STARTED and runs on the main dispatcher. Events of
        // other types, events whose data is not a Light, and Lights with a different meshAddress
        // are ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { event: EventRun ->
                if (event.type == 0) {
                    (event.data as? Light)?.let { ll ->
                        if (light.meshAddress == ll.meshAddress) {
                            updateUi()
                        }
                    }
                }
            }
        // The fetch is requested before the first updateUi, which draws whatever values light
        // holds now; a later matching EventRun redraws the screen.
        if (modeType == 0) {
            light.fetchIlluminationSensor()
        } else {
            light.fetchIlluminationSensor2()
        }
        updateUi()
    }

    private fun updateUi() {
        // Reverses the 0..255 scaling. For example, 127 / 2.55 = 49.8 on the slider, and the label
        // rounds this to 50%.
        here.brightSeek1.setProgress(light.lampBrightness / 2.55.toFloat())
        here.bri1Tv.setText("${((light.lampBrightness / 2.55.toFloat()).roundToInt())}%")
        // The tab refreshers write the index back into light, so here they only redraw the values
        // that light already holds.
        refreshTab1Ui(light.briLevel)
        refreshTab2Ui(light.senLevel)
    }

    /**
     * First resets all three tabs to their unselected backgrounds, then highlights the one that
     * matches index. An index outside 0..2 leaves no tab highlighted but is still stored as
     * briLevel.
     */
    private fun refreshTab1Ui(index: Int) {
        light.briLevel = index
        here.lampTab1.setBackgroundResource(R.drawable.shape_corner_left_bg)
        here.lampTab2.setBackgroundResource(R.drawable.shape_corner_center_bg)
        here.lampTab3.setBackgroundResource(R.drawable.shape_corner_right_bg)
        when (index) {
            0 -> {
                here.lampTab1.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            }

            1 -> {
                here.lampTab2.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            }

            2 -> {
                here.lampTab3.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
            }
        }
    }

    /**
     * Works the same way as refreshTab1Ui, but for the en tabs, and stores the index as senLevel.
     */
    private fun refreshTab2Ui(index: Int) {
        light.senLevel = index
        here.enTab1.setBackgroundResource(R.drawable.shape_corner_left_bg)
        here.enTab2.setBackgroundResource(R.drawable.shape_corner_center_bg)
        here.enTab3.setBackgroundResource(R.drawable.shape_corner_right_bg)
        when (index) {
            0 -> {
                here.enTab1.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            }

            1 -> {
                here.enTab2.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            }

            2 -> {
                here.enTab3.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
            }
        }
    }

    override fun isSwipe() = false

    override fun screenOpenAnim() = BaseScreen.SCREEN.Horizontal
}
