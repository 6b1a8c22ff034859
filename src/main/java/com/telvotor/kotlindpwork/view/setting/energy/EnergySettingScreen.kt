/*
 * Shows and edits the energy figures of one light, a scene, a group or every online light, and
 * works out yearly running costs from them. mainInit picks the target, asks each member light to
 * fetch its energy data, wires the edit dialogs and subscribes to EventRun events. For a scene or
 * group, light is swapped for a new Light that only holds totals; refreshSceneData fills it from
 * the members. refreshData then derives real power, capped days and yearly costs before writing
 * the eight text views. The edit dialogs and the event handler end in refreshData, directly or
 * through refreshSceneData.
 */
package com.telvotor.kotlindpwork.view.setting.energy

import android.annotation.SuppressLint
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
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.databinding.EnergySettingScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.TouchExt
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class EnergySettingScreen : BaseScreenKt<EnergySettingScreenLayoutBinding>() {
    /**
     * Must be set by whoever opens the screen, since mainInit pops the screen at once when it is
     * not. In a scene or group view it is replaced by an accumulator and no longer refers to the
     * light passed in.
     */
    lateinit var light: Light


    /**
     * scene and group are optional targets; when both are set, scene takes precedence because
     * mainInit and refreshSceneData test it first.
     */
    var group: Group? = null

    var scene: Scene? = null


    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Fetch requests go out first, then refreshData draws whatever values the lights hold now; the
     * EventRun observer registered at the end redraws on later events.
     */
    override fun mainInit() {
        if (!this::light.isInitialized) {
            pop()
            return
        }

        if (scene != null) {
            scene!!.get().forEach {
                it.fetchEnergy()
            }

            // A fresh Light holds the sum of the members' values, and edit icons 1 to 4 are hidden
            // so that only the days value stays editable for a total.
            light = Light()

            here.apply {
                edit1Iv.visibility = View.GONE
                edit2Iv.visibility = View.GONE
                edit3Iv.visibility = View.GONE
                edit4Iv.visibility = View.GONE
            }
        } else if (group != null) {
            group!!.get().forEach {
                it.fetchEnergy()
            }

            light = Light()

            here.apply {
                edit1Iv.visibility = View.GONE
                edit2Iv.visibility = View.GONE
                edit3Iv.visibility = View.GONE
                edit4Iv.visibility = View.GONE
            }
        } else if (light.meshAddress != 0xffff) {
            light.fetchEnergy()
        } else {
            Lights.getInstance().onLineList().forEach {
                it.fetchEnergy()
            }
        }

        refreshData()

        here.apply {
            backBt.setOnClickListener {
                pop()
            }

            // Touching the button runs TouchExt.alpTouch, whose doThing callback asks light to
            // fetch fresh energy data.
            getHaoBt.setOnTouchListener { view, event ->
                TouchExt.alpTouch(view, event, object : TouchExt.TouchExtListener {
                    override fun doThing() {
                        light.fetchEnergy()
                    }
                })
            }

            // Each edit opens a text dialog; on confirm the new value is written into
            // light.energyUsage, changeEnergy is called and refreshData redraws the view.
            edit1Iv.setOnClickListener {
                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改参数)).setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                                // Empty or non-numeric input returns before close(), so the
                                // dialog stays open and no field changes. The same holds for every
                                // edit dialog.
                                light.energyUsage.maxPower = s.toIntOrNull() ?: return
                                light.changeEnergy()
                                refreshData()

                                screen.close()
                            }
                        }).open(fragmentManager())
            }
            edit2Iv.setOnClickListener {
                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改参数)).setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                                light.energyUsage.traditionalPower = s.toIntOrNull() ?: return
                                light.changeEnergy()
                                refreshData()

                                screen.close()
                            }
                        }).open(fragmentManager())
            }
            edit3Iv.setOnClickListener {
                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改参数)).setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                                // Hours per day are clamped to 0..24, so 30 becomes 24 and -5
                                // becomes 0.
                                var i = s.toIntOrNull() ?: return
                                if (i < 0) {
                                    i = 0
                                } else if (i > 24) {
                                    i = 24
                                }
                                light.energyUsage.workDuration = i
                                light.changeEnergy()
                                refreshData()

                                screen.close()
                            }
                        }).open(fragmentManager())
            }
            edit4Iv.setOnClickListener {
                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改参数)).setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                                // The price is stored scaled by 1000, so entering 2 stores 2000f,
                                // which refreshData shows as "2.000" and yearCost divides back to
                                // 2.0. Only whole numbers pass toIntOrNull, so a price such as 0.5
                                // is rejected and the dialog stays open.
                                light.energyUsage.cost = (s.toIntOrNull() ?: return) * 1000f
                                light.changeEnergy()
                                refreshData()

                                screen.close()
                            }
                        }).open(fragmentManager())
            }
            edit5Iv.setOnClickListener {
                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改参数)).setTitleStyle(R.color.mainColor, 14)
                        .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                                // Unlike the other edits this one calls refreshData without
                                // changeEnergy; refreshData then caps the value at 365 through
                                // days().
                                light.energyUsage.days = s.toIntOrNull() ?: return
                                refreshData()

                                screen.close()
                            }
                        }).open(fragmentManager())
            }
        }

        // The observer is registered with Lifecycle.State.STARTED and Dispatchers.Main. Type 0
        // redraws from the current fields, type 9 rebuilds the totals first, and other types are
        // ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { event: EventRun ->
                    when (event.type) {
                        0 -> {
                            refreshData()
                        }
                        9 -> {
                            refreshSceneData()
                        }
                        else -> {}
                    }
                }
    }

    /**
     * 计算实际功耗
     */
    private fun realPower() {
        // A scene, group or all-online view shows a total: refreshSceneData sums each member's
        // real power at that member's own brightness.
        if (scene != null || group != null || light.meshAddress == 0xffff) return
        light.energyUsage.realPower = realPowerOf(light)
    }

    /**
     * Scales max power by brightness out of 255 and truncates, e.g. maxPower 40 at brightness 128
     * gives 40 * 128 / 255.0 = 20.08, stored as 20.
     */
    private fun realPowerOf(lamp: Light) = (lamp.energyUsage.maxPower * lamp.brightness / 255.0).toInt()

    /**
     * Caps days at 365; zero or negative values pass through unchanged.
     */
    private fun days() {
        if (light.energyUsage.days > 365) {
            light.energyUsage.days = 365
        }
    }

    /**
     * 计算全年电费
     */
    private fun yearCost() {
        // Watts over 1000 give kW, times days and hours give kWh, and times the unscaled price
        // give the yearly cost; e.g. 20 W, 365 days, 8 h and cost 1000 give 0.02 * 365 * 8 * 1.0 =
        // 58.4.
        light.energyUsage.yearCost = ((light.energyUsage.realPower / 1000.0 * light.energyUsage.days * light.energyUsage.workDuration) * (light.energyUsage.cost / 1000.0)).toFloat()
    }

    /**
     * 计算传统灯具全年电费
     */
    private fun yearTraditionalCost() {
        // Same formula as yearCost but with traditionalPower, so the difference shown in msg8Tv is
        // the yearly saving.
        light.energyUsage.yearTraditionalCost = ((light.energyUsage.traditionalPower / 1000.0 * light.energyUsage.days * light.energyUsage.workDuration) * (light.energyUsage.cost / 1000.0)).toFloat()
    }

    /**
     * Rebuilds the totals held in light from the members of the scene, the group or the online
     * list, then redraws; a single-light view returns without changes.
     */
    private fun refreshSceneData() {
        if (light.meshAddress != 0xffff) {
            if (scene == null && group == null) {
                return
            }
            // Totals are zeroed first so repeated events do not add onto earlier sums; an empty
            // member list leaves them at zero.
            light.energyUsage.maxPower = 0
            light.energyUsage.realPower = 0
            light.energyUsage.traditionalPower = 0
            light.energyUsage.yearCost = 0f
            light.energyUsage.yearTraditionalCost = 0f
            if (scene != null) {
                scene!!.get().forEach {
                    light.energyUsage.maxPower += it.energyUsage.maxPower
                    light.energyUsage.realPower += realPowerOf(it)
                    light.energyUsage.traditionalPower += it.energyUsage.traditionalPower
                    light.energyUsage.yearCost += it.energyUsage.yearCost
                    light.energyUsage.yearTraditionalCost += it.energyUsage.yearTraditionalCost
                    // workDuration and cost are not summed; each iteration overwrites them, so the
                    // last member's values remain.
                    light.energyUsage.workDuration = it.energyUsage.workDuration
                    light.energyUsage.cost = it.energyUsage.cost
                }
            } else {
                group!!.get().forEach {
                    light.energyUsage.maxPower += it.energyUsage.maxPower
                    light.energyUsage.realPower += realPowerOf(it)
                    light.energyUsage.traditionalPower += it.energyUsage.traditionalPower
                    light.energyUsage.yearCost += it.energyUsage.yearCost
                    light.energyUsage.yearTraditionalCost += it.energyUsage.yearTraditionalCost
                    light.energyUsage.workDuration = it.energyUsage.workDuration
                    light.energyUsage.cost = it.energyUsage.cost
                }
            }
            // refreshData then recomputes yearCost and yearTraditionalCost from the summed powers
            // with those last-member hours and price, replacing the summed yearly values.
            // realPower keeps its sum because realPower() returns early for aggregates.
            refreshData()
        } else {
            if (light.meshAddress == 0xffff) {
                light.energyUsage.maxPower = 0
                light.energyUsage.realPower = 0
                light.energyUsage.traditionalPower = 0
                light.energyUsage.yearCost = 0f
                light.energyUsage.yearTraditionalCost = 0f
                Lights.getInstance().onLineList().forEach {
                    light.energyUsage.maxPower += it.energyUsage.maxPower
                    light.energyUsage.realPower += realPowerOf(it)
                    light.energyUsage.traditionalPower += it.energyUsage.traditionalPower
                    light.energyUsage.yearCost += it.energyUsage.yearCost
                    light.energyUsage.yearTraditionalCost += it.energyUsage.yearTraditionalCost
                    light.energyUsage.workDuration = it.energyUsage.workDuration
                    light.energyUsage.cost = it.energyUsage.cost
                }
                refreshData()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshData() {
        here.apply {
            realPower()

            days()

            yearCost()

            yearTraditionalCost()

            msg1Tv.text = "${light.energyUsage.maxPower}"
            msg2Tv.text = "${light.energyUsage.realPower}"
            msg3Tv.text = "${light.energyUsage.traditionalPower}"
            msg4Tv.text = "${light.energyUsage.workDuration}"
            // Price and costs go through String.format with the default locale, so the decimal
            // separator follows the device settings.
            msg5Tv.text = String.format("%.3f", light.energyUsage.cost / 1000f)
            msg6Tv.text = "${light.energyUsage.days}"
            msg7Tv.text = String.format("%.3f", (light.energyUsage.yearCost))
            // Traditional minus actual yearly cost; this is negative when the light costs more
            // than the traditional one.
            msg8Tv.text = String.format("%.3f", (light.energyUsage.yearTraditionalCost) - (light.energyUsage.yearCost))
        }
    }
}
