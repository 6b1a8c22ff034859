/*
 * Lets the user set a light's maximum power as a percentage, while the light stores it on a 0..255
 * scale. When the mesh address is above 0x8000, the value is read from and written to the light's
 * ctr, otherwise from the light itself. mainInit fills the seek bar and label, tracks slider moves
 * in maxInt, and subscribes to EventRun type 9 to refresh them. It then calls fetchMaxPower. The
 * finish button scales maxInt back, calls changeMaxPower and closes the screen.
 */
package com.telvotor.kotlindpwork.view.setting.power

import android.view.View
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.PowerSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

@DpStatus(blackFont = false)
class PowerSettingScreen : BaseScreenKt<PowerSettingScreenLayoutBinding>() {

    /**
     * Must be assigned before mainInit runs, otherwise the screen pops at once.
     */
    lateinit var light: Light

    override fun isSwipe(): Boolean {
        return false
    }
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
    /**
     * Percentage from 0 to 100 shown on the label. For example, 50 is saved as (50 *
     * 2.55).roundToInt() = 128.
     */
    var maxInt = 0
    override fun mainInit() {
        if (!::light.isInitialized){
            pop()
            return
        }
        here.backBt.setOnClickListener {
            pop()
        }
        // Power is stored as 0..255, maxInt holds it as a percentage (factor 2.55)
        here.finBt.setOnClickListener {
            // Above 0x8000 the value is written to both the light and ctr, so ctr must be non-null
            // here or !! throws.
            if (light.meshAddress > 0x8000) {
                light.maxPower = (maxInt * 2.55).roundToInt()
                light.ctr!!.maxPower = (maxInt * 2.55).roundToInt()
            }else{
                light.maxPower = (maxInt * 2.55).roundToInt()
            }
            light.changeMaxPower()
            pop()
        }
        if (light.meshAddress > 0x8000) {
            // A stored 255 shows as 255 / 2.55 = 100%.
            here.seekBar.setProgress(light.ctr!!.maxPower / 2.55f)
            here.powerTv.text = "${(light.ctr!!.maxPower / 2.55).roundToInt()}%"
            maxInt = (light.ctr!!.maxPower / 2.55).roundToInt()
        }else{
            here.seekBar.setProgress((light.maxPower / 2.55).toFloat())
            here.powerTv.text = "${(light.maxPower / 2.55).roundToInt()}%"
            maxInt = (light.maxPower / 2.55).roundToInt()
        }
        here.seekBar.setOnStateChangeListener( object :HorColorSeekBar.OnStateChangeListener{
            override fun OnStateChangeListener(view: View, progress: Float) {
                // Values past 100 are clamped to 100. toInt truncates, so 42.9 becomes 42.
                if (progress > 100){
                    maxInt = 100
                    here.powerTv.text = "${maxInt}%"
                }else{
                    maxInt = progress.toInt()
                    here.powerTv.text = "${maxInt}%"
                }
            }

            override fun onStopTrackingTouch(view: View, progress: Float) {
                if (progress > 100){
                    maxInt = 100
                    here.powerTv.text = "${maxInt}%"
                }else{
                    maxInt = progress.toInt()
                    here.powerTv.text = "${maxInt}%"
                }
            }

        })

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false
        ) { it: EventRun ->
            if (it.type == 9){
                if (light.meshAddress > 0x8000){
                    // ctr is replaced only by a light with the same mesh address. The display is
                    // refreshed either way. data is cast to Light without a check.
                    if (light.ctr!!.meshAddress == (it.data as Light).meshAddress){
                        light.ctr = it.data as Light
                    }
                    here.seekBar.setProgress(light.ctr!!.maxPower / 2.55f)
                    here.powerTv.text = "${(light.ctr!!.maxPower / 2.55).roundToInt()}%"
                    maxInt = (light.ctr!!.maxPower / 2.55).roundToInt()
                }else{
                    here.seekBar.setProgress((light.maxPower / 2.55).toFloat())
                    here.powerTv.text = "${(light.maxPower / 2.55).roundToInt()}%"
                    maxInt = (light.maxPower / 2.55).roundToInt()
                }
            }
        }
        // Called after the observer is registered, so a type 9 event that follows can update the
        // display.
        light.fetchMaxPower()
    }
}
