/*
 * Lets the user edit eight color-temperature values and an on/off flag on a Light, and either send
 * them or close the feature when done. mainInit leaves at once if no Light was assigned. Otherwise
 * it wires the controls so that every change writes into that same Light object and then calls
 * updateUI. updateUI redraws the whole screen from the Light's fields. After the first draw, the
 * screen registers an event observer that redraws again on EventRun type 9, and only then asks the
 * Light to fetch its parameters.
 */
package com.telvotor.kotlindpwork.view.setting.color

import android.view.View
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.ColorSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class ColorSettingScreen : BaseScreenKt<ColorSettingScreenLayoutBinding>() {
    /**
     * Must be assigned by the caller before mainInit runs. Every listener and updateUI read or
     * write this one object, so edits land in it directly.
     */
    lateinit var light: Light

    override fun mainInit() {
        // Without this guard the first access to light would throw. The screen is simply closed
        // instead.
        if (!this::light.isInitialized) {
            pop()
            return
        }
        val here = this.getHere()
        here.backBt.setOnClickListener { pop() }
        // Only the finish button pushes the result: with the switch on it calls
        // changeColorCCTParam, otherwise closeColorCCTParam. The back button just pops, so values
        // edited on the object stay there but neither call is made.
        here.finBt.setOnClickListener {
            if (light.colorSw == 1) {
                light.changeColorCCTParam()
            } else {
                light.closeColorCCTParam()
            }
            pop()
        }
        // The switch's state becomes colorSw as 1 or 0. updateUI then shows or hides the color
        // panel to match.
        here.sw.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                light.colorSw = 1
            } else {
                light.colorSw = 0
            }
            updateUI()
        }
        // Seek bar progress (0..100) is stored as a 0..255 value
        here.seek1.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            // Fires during a drag, while onStopTrackingTouch fires on release. Both compute and
            // store the same value, so the last move and the release agree.
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                // Clamps after truncation: progress -3.2 becomes -3 and then 0, and 100.7 becomes
                // 100.
                val pe2 = if (pe < 0) 0 else if (pe > 100) 100 else pe
                val per = pe2 / 100.0
                // Example: progress 50 gives 0.5, and 0.5 × 255 = 127.5 truncates to 127. Progress
                // 100 gives 255.
                val d = (per.toFloat() * 255).toInt()
                light.cct1 = d
                updateUI()

            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val pe2 = if (pe < 0) 0 else if (pe > 100) 100 else pe
                val per = pe2 / 100.0
                val d = (per.toFloat() * 255).toInt()
                light.cct1 = d
                updateUI()
            }

        }
        // Same clamp and 0..255 scaling as seek1, stored in cct2.
        here.seek2.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val pe2 = if (pe < 0) 0 else if (pe > 100) 100 else pe
                val per = pe2 / 100.0
                val d = (per.toFloat() * 255).toInt()
                light.cct2 = d
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val pe2 = if (pe < 0) 0 else if (pe > 100) 100 else pe
                val per = pe2 / 100.0
                val d = (per.toFloat() * 255).toInt()
                light.cct2 = d
                updateUI()
            }

        }
        // Same conversion as the first two bars, written as one expression, stored in cct3.
        here.seek3.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct3 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct3 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Same conversion, stored in cct4.
        here.seek4.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct4 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct4 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Same conversion, stored in cct5.
        here.seek5.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct5 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct5 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Same conversion, stored in cct6.
        here.seek6.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct6 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct6 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        here.seek6.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct6 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct6 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Same conversion, stored in cct7.
        here.seek7.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct7 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct7 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Same conversion, stored in cct8.
        here.seek8.onStateChangeListener = object : HorColorSeekBar.OnStateChangeListener {
            override fun OnStateChangeListener(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct8 = (per.toFloat() * 255).toInt()
                updateUI()
            }

            override fun onStopTrackingTouch(view: View?, progress: Float) {
                val pe = progress.toInt()
                val per = (if (pe < 0) 0 else if (pe > 100) 100 else pe).toDouble() / 100.0
                light.cct8 = (per.toFloat() * 255).toInt()
                updateUI()
            }

        }
        // Draws the screen from whatever values the Light already holds, before any fetch is
        // requested.
        updateUI()

        // Tied to this screen's lifecycle at STARTED and delivered on the main dispatcher, so
        // updateUI touches the views on the UI thread.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { it: EventRun ->
                when (it.type) {
                    // Only type 9 triggers a redraw. Any other EventRun type is ignored here.
                    9 -> {
                        updateUI()
                    }
                }
            }

        // Called after the observer is in place. Data that changes on the Light later reaches the
        // views only through a type 9 redraw.
        light.fetchColorCCTParam()
    }

    /**
     * Rebuilds the views from light: the panel's visibility, the switch, the eight Kelvin labels
     * and the eight bar positions. It is called after every edit, so the views always follow the
     * model and never the other way round.
     */
    private fun updateUI() {
        val here = this.getHere()
        // Only colorSw == 1 shows the panel; any other value hides it. Setting isChecked keeps the
        // switch in step when colorSw changes from outside, such as after an event-driven redraw.
        if (light.colorSw == 1) {
            here.colorLin.visibility = View.VISIBLE
            here.sw.isChecked = true

            // 0..255 maps to a color temperature of 2700K..6500K
            var k = (light.cct1 / 255.0 * 100) * 3800 / 100.0
            // Example: cct 127 gives 127 / 255 × 3800 ≈ 1892.5, which rounds to 1893, plus 2700 =
            // 4593K. cct 0 gives 2700K and cct 255 gives 6500K.
            var kInt = k.roundToInt() + 2700
            here.cct1Tv.text = "${kInt}K"

            k = (light.cct2 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct2Tv.text = "${kInt}K"

            k = (light.cct3 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct3Tv.text = "${kInt}K"

            k = (light.cct4 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct4Tv.text = "${kInt}K"

            k = (light.cct5 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct5Tv.text = "${kInt}K"

            k = (light.cct6 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct6Tv.text = "${kInt}K"

            k = (light.cct7 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct7Tv.text = "${kInt}K"

            k = (light.cct8 / 255.0 * 100) * 3800 / 100.0
            kInt = k.roundToInt() + 2700
            here.cct8Tv.text = "${kInt}K"

            // Inverse of the listeners' scaling: cct 127 places the bar at about 49.8. The
            // listeners truncate, so 49.8 would be read back as 49 and stored as 124, not 127.
            here.seek1.setProgress((light.cct1 / 255.0 * 100).toFloat())
            here.seek2.setProgress((light.cct2 / 255.0 * 100).toFloat())
            here.seek3.setProgress((light.cct3 / 255.0 * 100).toFloat())
            here.seek4.setProgress((light.cct4 / 255.0 * 100).toFloat())
            here.seek5.setProgress((light.cct5 / 255.0 * 100).toFloat())
            here.seek6.setProgress((light.cct6 / 255.0 * 100).toFloat())
            here.seek7.setProgress((light.cct7 / 255.0 * 100).toFloat())
            here.seek8.setProgress((light.cct8 / 255.0 * 100).toFloat())

        } else {
            // Only the panel and the switch are updated here. The labels and bars keep their last
            // values while hidden.
            here.colorLin.visibility = View.GONE
            here.sw.isChecked = false
        }
    }

    /**
     * Selects the horizontal open animation offered by BaseScreen.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Swipe is turned off for this screen, so the backBt and finBt handlers are the ways out shown
     * here, and both call pop().
     */
    override fun isSwipe(): Boolean {
        return false
    }

}
