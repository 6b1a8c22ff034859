/*
 * Lets the user choose what a light's bound control address points to: all lights, one online
 * light or one group, with the current choice shown as a tick. The target `light` must be set
 * before `mainInit` runs, which normalises its `cortAddress`, sends the fetch requests and
 * subscribes to `EventRun` reports that update the address and redraw the ticks. `type` drives a
 * two-level menu in one RecyclerView: `adapterInit` rebuilds the adapter for the type menu, the
 * online lights or the groups. Choosing a final entry writes `cortAddress`, passes it to
 * `changeBindAddress` and pops the screen.
 */
package com.telvotor.kotlindpwork.view.device.acc

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.databinding.AccConScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class AccConScreen : BaseScreenKt<AccConScreenLayoutBinding>() {
    /**
     * Reassigned by every `adapterInit` call, so the event handler refreshes whichever list is on
     * screen at the time.
     */
    private lateinit var dpAdapter: DpAdapter

    //需要配置的灯
    var light: Light? = null

    //0、选择配置类型  1、单灯配置  2、灯组配置
    private var type = 0

    /**
     * Holds the three menu rows when `type` is 0 and the `onLineList` lights when `type` is 1; it
     * is cleared on every rebuild.
     */
    private var lightList: MutableList<Light> = mutableListOf()

    /**
     * Filled only when `type` is 2; it is also cleared on every rebuild.
     */
    private var groupList: MutableList<Group> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance() = AccConScreen()
    }

    override fun mainInit() {
        // Without a target light nothing is wired up, not even the back button, so the caller must
        // assign `light` before the screen initialises.
        if (light == null) {
            return
        }
        here.devTi.text = "${light?.deviceName} ${getString(R.string.的配置)}"
        here.backBt.setOnClickListener {
            // Inside a sub-list, back returns to the type menu instead of closing the screen.
            if (type > 0) {
                type = 0
                adapterInit()
            } else {
                pop()
            }
        }

        // Handles `EventRun` posts on the main dispatcher while this screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { event: EventRun ->
                if (event.type == 0) {
                    // A payload that is not a `Light` skips the copy, but the 0 normalisation and
                    // the redraw below still run.
                    val eventLight = event.data as? Light
                    if (eventLight != null) {
                        // Only a report for this light's own mesh address changes its bound
                        // address.
                        if (light!!.meshAddress == eventLight.meshAddress){
                            light!!.cortAddress  = eventLight.cortAddress
                        }
                    }
                    // A reported 0 becomes 0xFFFF. That matches the "all lights" row, so row 0 is
                    // ticked; left at 0 it would fall in 0..0x7FFF and tick the single-light row
                    // instead.
                    if (light!!.cortAddress == 0){
                        light!!.cortAddress = 0xFFFF
                    }
                    // the ticks follow the address the device reports
                    dpAdapter.notifyDataSetChanged()
                }
            }

        // Same normalisation for the value held before any report arrives.
        if (light!!.cortAddress == 0){
            light!!.cortAddress = 0xFFFF
        }

        // Return values are not read here; the ticks come only from `cortAddress`, which the
        // handler above updates.
        light!!.fetchBindAddress()

        light!!.fetchSensorMode()
        light!!.fetchMotionSensor()
        light!!.fetchIlluminationMotionSensor()
        light!!.fetchIlluminationSensor()


        adapterInit()
    }

    /**
     * Every call replaces the adapter and layout manager, so `type` must be set before calling.
     */
    private fun adapterInit() {
        lightList.clear()
        groupList.clear()
        if (type == 0) {
            // The menu rows are placeholder `Light` objects whose `meshAddress` acts as a tag:
            // 0xFFFF for all lights, 0xFFF1 for single and 0xFFF2 for group. The icon switch reads
            // the tag, and row 0's tick compares it with `cortAddress`.
            val lightAll = Light().apply {
                deviceName = getString(R.string.所有灯)
                meshAddress = 0xFFFF
            }
            val lightSingle = Light().apply {
                deviceName = getString(R.string.单灯)
                meshAddress = 0xFFF1
            }
            val lightGroup = Light().apply {
                deviceName = getString(R.string.灯组)
                meshAddress = 0xFFF2
            }
            lightList.add(lightAll)
            lightList.add(lightSingle)
            lightList.add(lightGroup)
            dpAdapter = DpAdapter.newLine(context,lightList,R.layout.acc_con_child_list_screen_recy_item_layout)
                .itemView { holder, i ->
                    val light = lightList[i]
                    val layout = holder.vbi(R.id.backBgBt) as RelativeLayout
                    val icon = holder.vbi(R.id.itemIcon) as ImageView
                    val selectIcon = holder.vbi(R.id.selectBt) as ImageView
                    val nameView = holder.vbi(R.id.nameTv) as TextView

                    when(light.meshAddress){
                        0xFFFF -> {
                            icon.setImageResource(R.mipmap.tab_1_h)
                        }
                        0xFFF1 -> {
                            icon.setImageResource(R.mipmap.tab_1_n)
                        }
                        else -> {
                            icon.setImageResource(R.mipmap.tab_2_n)
                        }
                    }
                    // Ticks go by position and address range. Row 0 is ticked only for exactly
                    // 0xFFFF, row 1 for 0..0x7FFF (e.g. 0x0012) and row 2 for 0x8001..0xFFFE (e.g.
                    // 0x8003). 0x8000 ticks no row.
                    if (i == 0) {
                        if (light.meshAddress == this@AccConScreen.light!!.cortAddress){
                            selectIcon.visibility = View.VISIBLE
                        }else{
                            selectIcon.visibility = View.GONE
                        }
                    }else if (i == 1){
                        if (this@AccConScreen.light!!.cortAddress in 0..0x7FFF){
                            selectIcon.visibility = View.VISIBLE
                        }else{
                            selectIcon.visibility = View.GONE
                        }
                    }else{
                        if (this@AccConScreen.light!!.cortAddress in 0x8001..0xFFFE){
                            selectIcon.visibility = View.VISIBLE
                        }else{
                            selectIcon.visibility = View.GONE
                        }
                    }
                    nameView.text = light.deviceName
                    // Row 0 commits at once with 0xFFFF and closes. Rows 1 and 2 only switch
                    // `type` and rebuild, so nothing is sent until an entry in the sub-list is
                    // picked.
                    layout.setOnClickListener {
                        if (i == 0) {
                            type = 0
                            this@AccConScreen.light!!.cortAddress = 0xFFFF
                            this@AccConScreen.light!!.changeBindAddress(this@AccConScreen.light!!.cortAddress)
                            pop()
                        }else if (i == 1){
                            type = 1
                        }else{
                            type = 2
                        }
                        adapterInit()
                    }
                }
            here.dpRecycler.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            here.dpRecycler.adapter = dpAdapter
        }else if (type == 1){
            // The single-light list shows only what `onLineList` returns at build time; it does
            // not refresh on its own.
            val list = Lights.getInstance().onLineList()
            lightList.addAll(list)
            dpAdapter = DpAdapter.newLine(context,lightList,R.layout.acc_con_child_list_screen_recy_item_layout)
                .itemView { holder, i ->
                    val light = lightList[i]
                    val layout = holder.vbi(R.id.backBgBt) as RelativeLayout
                    val icon = holder.vbi(R.id.itemIcon) as ImageView
                    val selectIcon = holder.vbi(R.id.selectBt) as ImageView
                    val nameView = holder.vbi(R.id.nameTv) as TextView

                    icon.setImageResource(R.mipmap.tab_1_n)

                    // Unlike the menu, a light is ticked only when its mesh address equals
                    // `cortAddress` exactly.
                    if (light.meshAddress == this@AccConScreen.light!!.cortAddress){
                        selectIcon.visibility = View.VISIBLE
                    }else{
                        selectIcon.visibility = View.GONE
                    }
                    nameView.text = light.deviceName
                    layout.setOnClickListener {
                        // Stores the pick before sending it, so `changeBindAddress` receives the
                        // new value, and then closes the screen.
                        this@AccConScreen.light!!.cortAddress = light.meshAddress
                        this@AccConScreen.light!!.changeBindAddress(this@AccConScreen.light!!.cortAddress)
                        pop()
                    }
                }
            here.dpRecycler.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            here.dpRecycler.adapter = dpAdapter
        }else if (type == 2){
            // Each group's embedded `light` supplies both the address that is compared and written
            // and the name that is shown.
            val list = Groups.getInstance().get()
            groupList.addAll(list)
            dpAdapter = DpAdapter.newLine(context,groupList,R.layout.acc_con_child_list_screen_recy_item_layout)
                .itemView { holder, i ->
                    val group = groupList[i]
                    val layout = holder.vbi(R.id.backBgBt) as RelativeLayout
                    val icon = holder.vbi(R.id.itemIcon) as ImageView
                    val selectIcon = holder.vbi(R.id.selectBt) as ImageView
                    val nameView = holder.vbi(R.id.nameTv) as TextView

                    icon.setImageResource(R.mipmap.tab_2_n)
                    // The tick compares exactly, as in the single-light list.
                    if (group.light.meshAddress == this@AccConScreen.light!!.cortAddress){
                        selectIcon.visibility = View.VISIBLE
                    }else{
                        selectIcon.visibility = View.GONE
                    }
                    nameView.text = group.light.deviceName
                    layout.setOnClickListener {
                        // Same commit sequence as for a single light: store, send, close.
                        this@AccConScreen.light!!.cortAddress = group.light.meshAddress
                        this@AccConScreen.light!!.changeBindAddress(this@AccConScreen.light!!.cortAddress)
                        pop()
                    }
                }
            here.dpRecycler.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            here.dpRecycler.adapter = dpAdapter
        }
    }

    override fun screenOpenAnim() = BaseScreen.SCREEN.Horizontal

    /**
     * Returns false, so any swipe handling that `BaseScreen` gates on this flag is off here; the
     * back button is what steps out of a sub-list.
     */
    override fun isSwipe() = false
}
