/*
 * Lets the user edit a Light's motion or radar sensor settings (two brightness levels, two
 * minute-and-second hold times and a sensitivity), then either send them or pass the light on to
 * the illumination sensor step. The opener must assign light, and may set modeType, before
 * mainInit runs. mainInit wires the buttons and seek bars, fills the widgets through refreshData,
 * subscribes to EventRun so that an update for the same light redraws them, and finally asks the
 * light to fetch its motion sensor data. Seek bar drags write into the light and call changeLevel
 * at once, while the wheel times are copied into the light only when the finish button is pressed.
 */
package com.telvotor.kotlindpwork.view.setting.sensor.child

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.DisplayUtil
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.MotionSensorSettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TimeSendExt
import com.telvotor.kotlindpwork.weight.HorColorSeekBar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers

/**
 * 运动传感器配置
 */
@DpStatus(blackFont = false)
class MotionSensorSettingScreen : BaseScreenKt<MotionSensorSettingScreenLayoutBinding>() {

    /**
     * Must be assigned by the caller before the screen starts; mainInit pops straight back if it
     * is not, and every handler reads and writes this same object.
     */
    lateinit var light: Light

    /**
     * Selects what the finish button does: 0 saves and sends the sensor settings, 1 moves on to
     * IlluminationSensorSettingScreen with the same light, and any other value only sets
     * cortAddress and closes. It also picks the button label.
     */
    var modeType: Int = 0

    override fun mainInit() {
        // Without this guard, the first access to the lateinit light below would throw; the return
        // skips every later step.
        if (!this::light.isInitialized) {
            pop()
            return
        }
        here.backBt.setOnClickListener {
            pop()
        }
        // The three tabs map to sensitivity 0, 1 and 2 through refreshTabUi.
        here.lowLin.setOnClickListener {
            refreshTabUi(0)
        }
        here.nonLin.setOnClickListener {
            refreshTabUi(1)
        }
        here.higLin.setOnClickListener {
            refreshTabUi(2)
        }

        here.finBt.setOnClickListener {
            // Hold times are stored as total seconds: minute index 2 and second index 5 give 2 *
            // 60 + 5 = 125.
            light.levelTime1 = here.wheelView1.currentItem * 60 + here.wheelView2.currentItem

            // 60 is the "∞" entry of the minute wheel
            if (here.wheelView3.currentItem == 60) {
                // 65535 marks the unlimited hold; in this case the seconds wheel is ignored.
                light.levelTime2 = 65535
            } else {
                light.levelTime2 =
                    here.wheelView3.currentItem * 60 + here.wheelView4.currentItem
            }

            if (modeType == 0) {
                // Copies the light's own mesh address into cortAddress before sending, then pushes
                // the sensor mode and the motion sensor settings, and closes.
                light.cortAddress = light.meshAddress
                light.changeSensorMode()
                light.changeMotionSensor()
                pop()
            } else if (modeType == 1) {
                // The next step receives this same Light instance, so the times written above
                // travel with it without being sent from here.
                val screen = IlluminationSensorSettingScreen().apply {
                    light = this@MotionSensorSettingScreen.light
                    modeType = 1
                }
                open(screen)
            } else {
                // Other modes keep the edits in the light object and close without calling either
                // change method.
                light.cortAddress = light.meshAddress
                pop()
            }
        }
        here.brightSeek1.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {

            override fun OnStateChangeListener(view: View, progress: Float) {
                // Progress is clamped to 0..100 and scaled to 0..255. For example, 50 becomes 50 *
                // 255 / 100 = 127.5, truncated to 127. brightness mirrors the level, so
                // changeLevel, run through TimeSendExt.getDo, acts on that value.
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                light.levelBrightness1 = (pe * 255 / 100).toInt()
                here.level1Tv.text = "${pe.toInt()}%"
                light.brightness = light.levelBrightness1
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

            // Repeats the drag handling so that the position at release is applied as well.
            override fun onStopTrackingTouch(view: View, progress: Float) {
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                light.levelBrightness1 = (pe * 255 / 100).toInt()
                here.level1Tv.text = "${pe.toInt()}%"
                light.brightness = light.levelBrightness1
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

        })

        here.brightSeek2.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {

            override fun OnStateChangeListener(view: View, progress: Float) {
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                // Same scaling as the first level but writes levelBrightness2; brightness takes
                // whichever level was moved last.
                light.levelBrightness2 = (pe * 255 / 100).toInt()
                here.level2Tv.text = "${pe.toInt()}%"
                light.brightness = light.levelBrightness2
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

            override fun onStopTrackingTouch(view: View, progress: Float) {
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                light.levelBrightness2 = (pe * 255 / 100).toInt()
                here.level2Tv.text = "${pe.toInt()}%"
                light.brightness = light.levelBrightness2
                TimeSendExt.getDo(object : TimeSendExt.ExtExListener {
                    override fun runIn() {
                        light.changeLevel()
                    }
                })
            }

        })

        here.brightSeek3.setOnStateChangeListener(object : HorColorSeekBar.OnStateChangeListener {

            override fun OnStateChangeListener(view: View, progress: Float) {
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                // Sensitivity is stored as the plain percentage 0..100 and nothing is sent.
                // refreshTabUi writes 0, 1 or 2 into the same field, so whichever control was used
                // last decides the value.
                light.sensitivity = pe.toInt()
                here.enTv.text = "${pe.toInt()}%"

            }

            override fun onStopTrackingTouch(view: View, progress: Float) {
                var pe = progress
                if (pe < 0) {
                    pe = 0f;
                } else if (pe > 100) {
                    pe = 100f;
                }
                light.sensitivity = pe.toInt()
                here.enTv.text = "${pe.toInt()}%"
            }

        })

        // modeType 1 labels the button as a next step, matching the branch that opens the
        // illumination screen.
        if (modeType == 0) {
            here.finTv.text = getString(R.string.完成)
        } else if (modeType == 1) {
            here.finTv.text = getString(R.string.下一步)
        } else {
            here.finTv.text = getString(R.string.完成)
        }




        refreshData()

        // The subscription is registered before fetchMotionSensor is called, so an EventRun posted
        // for this light after the request redraws the screen. It is bound to this screen's
        // lifecycle at STARTED and delivered on the main dispatcher.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<EventRun>(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) {
                // Only type 0 events that carry a Light with the same meshAddress trigger a
                // refresh; other types, other data and other lights are ignored.
                if (it.type == 0) {
                    val eventLight = it.data as? Light
                    if (eventLight != null) {
                        if (light.meshAddress == eventLight.meshAddress) {
                            refreshData()
                        }
                    }
                }
            }

        //请求数据
        light.fetchMotionSensor()
    }

    /**
     * Rebuilds every widget from the current light fields. It runs once at start and again on each
     * matching EventRun, so it overwrites unsaved wheel positions and reattaches the wheel and
     * touch listeners.
     */
    private fun refreshData() {
        // The title and the visible container follow the sensor kind reported by isMotion.
        if (light.isMotion()) {
            here.titleTv.text = getString(R.string.运动传感器设置)
            here.yunLin.visibility = View.VISIBLE
        } else {
            here.titleTv.text = getString(R.string.雷达传感器设置)
            here.leiLin.visibility = View.VISIBLE
        }

        val timeList1: MutableList<String> = ArrayList()
        // Minute labels run 0..59, zero-padded to two digits, so 5 becomes "05" followed by the
        // minute string.
        for (i in 0..59) {
            if (i < 10) {
                timeList1.add("0$i ${getString(R.string.分钟)}")
            } else {
                timeList1.add("$i ${getString(R.string.分钟)}")
            }
        }
        here.wheelView1.adapter = object : WheelAdapter<String> {
            override fun indexOf(item: String?): Int {
                return timeList1.size
            }

            override fun getItemsCount(): Int {
                return timeList1.size
            }

            override fun getItem(index: Int): String {
                return timeList1[index]
            }
        }

        // Splits total seconds back into wheel positions: 125 gives minute 2 and second 5.
        val minutes1: Int = light.levelTime1 / 60
        val seconds1: Int = light.levelTime1 % 60

        here.wheelView1.setCurrentItem(minutes1)
        here.wheelView1.setDividerColor(Color.TRANSPARENT)
        // Cyclic wheels wrap from the last entry back to the first.
        here.wheelView1.setCyclic(true)
        here.wheelView1.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView1.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.itemBgLineColor
            )
        )
        here.wheelView1.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.mBackGround
            )
        )


        val timeList3: MutableList<String> = ArrayList()
        for (i in 0..59) {
            if (i < 10) {
                timeList3.add("0$i ${getString(R.string.分钟)}")
            } else {
                timeList3.add("$i ${getString(R.string.分钟)}")
            }
        }
        // Index 60, one past the minutes, is the unlimited entry that the finish button turns into
        // 65535.
        timeList3.add("∞")

        val minutes2: Int = light.levelTime2 / 60
        val seconds2: Int = light.levelTime2 % 60

        here.wheelView3.adapter = object : WheelAdapter<String> {
            override fun indexOf(item: String?): Int {
                return timeList3.size
            }

            override fun getItemsCount(): Int {
                return timeList3.size
            }

            override fun getItem(index: Int): String {
                return timeList3[index]
            }
        }

        // 65535 selects the ∞ entry. In that case seconds2 is 65535 % 60 = 15, which is set on
        // wheelView4, but that wheel is hidden just below.
        if (light.levelTime2 == 65535) {
            here.wheelView3.setCurrentItem(60)
        } else {
            here.wheelView3.setCurrentItem(minutes2)
        }

        here.wheelView3.setDividerColor(Color.TRANSPARENT)
        here.wheelView3.setCyclic(true)
        here.wheelView3.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView3.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.itemBgLineColor
            )
        )
        here.wheelView3.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.mBackGround
            )
        )

        // Hides the seconds wheel while ∞ is selected, since the saved value then ignores it.
        here.wheelView3.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                if (index == 60) {
                    here.wheelView4.visibility = View.GONE
                } else {
                    here.wheelView4.visibility = View.VISIBLE
                }
            }
        })

        // Applies the same rule to the position set above without waiting for a selection
        // callback.
        if (here.wheelView3.currentItem == 60) {
            here.wheelView4.visibility = View.GONE
        } else {
            here.wheelView4.visibility = View.VISIBLE
        }

        //第几秒
        val timeList2: MutableList<String> = ArrayList()
        // Second labels 0..59, shared by wheelView2 and wheelView4.
        for (i in 0..59) {
            if (i < 10) {
                timeList2.add("0$i ${getString(R.string.秒)}")
            } else {
                timeList2.add("$i ${getString(R.string.秒)}")
            }
        }
        here.wheelView2.adapter = object : WheelAdapter<String> {
            override fun indexOf(item: String?): Int {
                return timeList2.size
            }

            override fun getItemsCount(): Int {
                return timeList2.size
            }

            override fun getItem(index: Int): String {
                return timeList2[index]
            }
        }
        here.wheelView2.setCurrentItem(seconds1)
        here.wheelView2.setDividerColor(Color.TRANSPARENT)
        here.wheelView2.setCyclic(true)
        here.wheelView2.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView2.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.itemBgLineColor
            )
        )
        here.wheelView2.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.mBackGround
            )
        )

        //第几秒
        here.wheelView4.adapter = object : WheelAdapter<String> {
            override fun indexOf(item: String?): Int {
                return timeList2.size
            }

            override fun getItemsCount(): Int {
                return timeList2.size
            }

            override fun getItem(index: Int): String {
                return timeList2[index]
            }
        }
        here.wheelView4.setCurrentItem(seconds2)
        here.wheelView4.setDividerColor(Color.TRANSPARENT)
        here.wheelView4.setCyclic(true)
        here.wheelView4.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView4.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.itemBgLineColor
            )
        )
        here.wheelView4.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore,
                R.color.mBackGround
            )
        )




        // Touching the scroll area clears the no-intercept request, so the scroll view can take
        // vertical drags again.
        here.ourScroll.setOnTouchListener { v, event ->
            here.wheelView1.parent.requestDisallowInterceptTouchEvent(false)
            here.wheelView2.parent.requestDisallowInterceptTouchEvent(false)
            here.wheelView3.parent.requestDisallowInterceptTouchEvent(false)
            here.wheelView4.parent.requestDisallowInterceptTouchEvent(false)
            here.brightSeek1.parent.requestDisallowInterceptTouchEvent(false)
            here.brightSeek2.parent.requestDisallowInterceptTouchEvent(false)
            here.brightSeek3.parent.requestDisallowInterceptTouchEvent(false)
            false
        }

        // Each wheel and seek bar asks its parent not to intercept while touched, so the scroll
        // container does not take over the drag. Returning false leaves the event to the view's
        // own handling.
        here.wheelView1.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        here.wheelView2.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        here.wheelView3.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        here.wheelView4.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        here.brightSeek1.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        // Converts the stored 0..255 level back to percent: 127 / 2.55 = 49.8, shown as 50%.
        val ep1 = light.levelBrightness1 / 2.55f
        here.brightSeek1.progress = ep1
        here.level1Tv.text = "${(ep1).roundToInt()}%"

        here.brightSeek2.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        val ep2 = light.levelBrightness2 / 2.55f
        here.brightSeek2.progress = ep2
        here.level2Tv.text = "${(ep2).roundToInt()}%"



        here.brightSeek3.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // Sensitivity is used directly as a percentage, with no scaling.
        val ep3 = light.sensitivity.toFloat()
        here.brightSeek3.progress = ep3
        here.enTv.text = "${(ep3).roundToInt()}%"

        // Runs last so that the tab highlight matches the sensitivity just shown on brightSeek3;
        // refreshTabUi writes the same value back.
        refreshTabUi(light.sensitivity)
    }

    /**
     * Writes index into sensitivity, then resets all three tab backgrounds before selecting one,
     * so at most one tab is highlighted. An index outside 0..2 leaves none selected.
     */
    private fun refreshTabUi(index: Int) {
        light.sensitivity = index
        here.lowLin.setBackgroundResource(R.drawable.shape_corner_left_bg)
        here.nonLin.setBackgroundResource(R.drawable.shape_corner_center_bg)
        here.higLin.setBackgroundResource(R.drawable.shape_corner_right_bg)
        when (index) {
            0 -> {
                here.lowLin.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            }
            1 -> {
                here.nonLin.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            }
            2 -> {
                here.higLin.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
            }
        }

    }

    /**
     * Both overrides are hooks read by BaseScreen: the screen opens with the Horizontal animation
     * and reports swiping as off.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }
}
