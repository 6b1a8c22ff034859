/*
 * Lists the accessory devices from Lights.getInstance().acc() in a RecyclerView, sorts them by
 * MainScreen.sortMode, and shows an empty view when there are none. Pressing a row dims it and
 * starts a 500 ms timer. If the timer fires, isLong flips between normal and delete mode, a
 * mainScreenLong event is sent, and all rows are redrawn. If the finger lifts first, an online
 * device's control screen opens instead. Events from the application-scope event bus either reload
 * or patch the shared devList, or switch delete mode. refreshLight must fill devList before the
 * adapter is built around it.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpChild
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.MainLongBean
import com.telvotor.kotlindpwork.databinding.AccListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.view.device.AccControlScreen
import com.telvotor.kotlindpwork.view.device.acc.AccConScreen
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.telink.bluetooth.light.ConnectionStatus
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

@DpChild
class AccListScreen : BaseScreenKt<AccListScreenLayoutBinding>() {
    /**
     * Assigned only in mainInit. The timer callback and the event observer both call notify
     * methods on it, so they depend on mainInit having run.
     */
    lateinit var dpAdapter: DpAdapter

    companion object {
        @JvmStatic
        fun newInstance(): AccListScreen {
            return AccListScreen()
        }
        /**
         * Lives in the companion object, so every AccListScreen instance shares one list. The
         * adapter binds rows by index into it, so each change must be followed by a notify call.
         */
        var devList = ArrayList<Light>()
    }


    /**
     * Read on every bind and every touch, so any change must be followed by notifyDataSetChanged
     * before visible rows reflect it. It is set by the timer callback and by event type 6.
     */
    var isLong = 0//0: 普通 1：删除
    /**
     * Null whenever no press is pending. Because timeLongStart cancels first, at most one timer
     * exists at a time.
     */
    private var timerLong: Timer? = null


    override fun mainInit() {
        val here = getHere()
        // Cancelling on destroy stops a pending long-press timer from firing after the view is
        // gone, since its callback touches dpAdapter.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timeLongStop()
            }
        })
        // Fills devList before DpAdapter.newLine receives it, so the first layout already shows
        // the sorted devices.
        refreshLight()
        dpAdapter = DpAdapter.newLine(context, devList, R.layout.acc_screen_recy_item_layout)
            .itemView(object : UniversalAdapter.OnBindItemView {
                override fun onBindItemViewHolder(
                    viewHolder: UniversalViewHolder,
                    i: Int
                ) {
                    val light = devList[i]
                    val rightEnd = viewHolder.vbi(R.id.rightEnd) as LinearLayout
                    val itemLin = viewHolder.vbi(R.id.itemLin) as LinearLayout
                    val nameTv = viewHolder.vbi(R.id.nameTv) as TextView
                    val itemIcon = viewHolder.vbi(R.id.itemIcon) as ImageView
                    val delBt = viewHolder.vbi(R.id.delBt) as ImageView
                    val endBt = viewHolder.vbi(R.id.endBt) as ImageView

                    itemIcon.setImageResource(DevPic.show(light))
                    itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))


                    // In normal mode the end arrow appears only for devices that are not OFFLINE,
                    // which matches the touch handler opening screens only for them. Delete mode
                    // shows the delete button and hides the arrow for every row.
                    if (isLong==0){
                        delBt.visibility = View.GONE
                        if (light.connectionStatus != ConnectionStatus.OFFLINE) {
                            endBt.visibility = View.VISIBLE
                        } else {
                            endBt.visibility = View.GONE
                        }
                    }else{
                        delBt.visibility = View.VISIBLE
                        endBt.visibility = View.GONE
                    }
                    nameTv.text = light.deviceName


                    // Returns true for every event so this listener receives the whole gesture. If
                    // a press is held 600 ms, the timer flips isLong to 1 at 500 ms, so ACTION_UP
                    // falls into the else branch and only restores alpha without opening a screen.
                    itemLin.setOnTouchListener{ v, event ->
                        if (isLong==0) {
                            when (event.action) {
                                MotionEvent.ACTION_DOWN->{
                                    v.alpha = 0.5f
                                    timeLongStart()
                                }
                                MotionEvent.ACTION_UP->{
                                    v.alpha = 1f
                                    timeLongStop()
                                    if (light.connectionStatus != ConnectionStatus.OFFLINE) {
                                        // This mainType/secondaryType pair gets AccConScreen.
                                        // Every other online accessory gets AccControlScreen.
                                        if (light.mainType == Light.deviceTypeRadarIlluminationSensor &&
                                            light.secondaryType == Light.deviceSecondaryTypeARKControl6VerticalButton) {
                                            val accScreen = AccConScreen()
                                            accScreen.light = light
                                            MainScreen.share.open(accScreen)
                                            // Returning here keeps the generic AccControlScreen
                                            // from also being opened for the same press.
                                            return@setOnTouchListener true
                                        }
                                        val accScreen = AccControlScreen()
                                        accScreen.light = light
                                        MainScreen.share.open(
                                            accScreen
                                        )
                                    }
                                }
                                MotionEvent.ACTION_CANCEL->{
                                    // ACTION_CANCEL, such as the list taking over the gesture to
                                    // scroll, clears the timer so a drag never toggles delete
                                    // mode.
                                    timeLongStop()
                                    v.alpha = 1f
                                }
                            }
                        } else {
                            v.alpha = 1f
                        }
                        true
                    }

                    // Deletion happens only after confirmation in the dialog. Cancel just closes
                    // it and leaves the device untouched.
                    delBt.setOnClickListener {
                        DpDialogScreen.create()
                            .setTitle("")
                            .setMsg(getString(R.string.确认删除))
                            .addButton(_dpInitCore,getString(R.string.确定), R.color.mainColor, object : DpDialogScreen.ButtonClickListener {
                                override fun click(screen: DialogScreen<ViewBinding>) {
                                    // After removal, EventRun(EventRun.refreshDevice) carries no Light, so the observer
                                    // reloads the whole list.
                                    light.remove()
                                    EventRun(EventRun.refreshDevice)
                                    screen.close()
                                }
                            })
                            .addButton(_dpInitCore,getString(R.string.取消), object : DpDialogScreen.ButtonClickListener {
                                override fun click(screen: DialogScreen<ViewBinding>) {
                                    screen.close()
                                }
                            })
                            .open(fragmentManager())
                    }
                }
            })

        here.dpRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter
        // Zero durations, together with supportsChangeAnimations = false, make rows update at once
        // rather than animate after the frequent notify calls.
        here.dpRecycler.getItemAnimator()?.addDuration = 0
        here.dpRecycler.getItemAnimator()?.changeDuration = 0
        here.dpRecycler.getItemAnimator()?.moveDuration = 0
        here.dpRecycler.getItemAnimator()?.removeDuration = 0;

        (here.dpRecycler.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false


        // refreshLight already set nullLin, and this repeats the check against the list it
        // produced.
        if (devList.size==0){
            here.nullLin.visibility = View.VISIBLE
        }else{
            here.nullLin.visibility = View.GONE
        }


        // Events arrive on Dispatchers.Main only while this screen is at least STARTED, so the
        // handler can touch devList and dpAdapter directly.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent<EventRun>(
            this@AccListScreen,
            EventRun::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main,
            false
        ) {
            when (it.type) {
                0 -> {
                    // The safe cast turns missing or non-Light data into null, which takes the
                    // full-reload branch.
                    val light = it.data as? Light;
                    Lag.i("刷新设备通知！");
                    if (light != null){
                        if (devList.size==0){
                            refreshLight();
                            dpAdapter.notifyDataSetChanged()
                        }else{
                            // Matches on meshAddress, replaces that entry and refreshes its row.
                            // refreshLight then still rebuilds and re-sorts the whole list, so the
                            // final order follows sortMode.
                            for (i in 0..<devList.size) {
                                val i1 = devList[i]
                                if (i1.meshAddress == light.meshAddress) {
                                    devList[i] = light
                                    dpAdapter.notifyItemChanged(i)
                                    break;
                                }
                            }
                            refreshLight();
                            dpAdapter.notifyDataSetChanged();
                        }
                    }else{
                        refreshLight();
                        dpAdapter.notifyDataSetChanged();
                    }
                }
                6-> {
                    // Only beans with data == 0 are applied here; timeLongStart sends exactly
                    // that. show becomes the new mode and all rows are rebound.
                    val bean = it.data as MainLongBean
                    if (bean.data == 0) {
                        isLong = bean.show
                        dpAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }




    private fun refreshLight() {
        // Copying into tempList means the sort below reorders only this copy, not the list
        // returned by acc().
        val devTemp: MutableList<Light> = Lights.getInstance().acc()
        val tempList = ArrayList<Light> ()
        tempList.addAll(devTemp);
        // An empty result returns early with the empty view shown and devList emptied.
        if (tempList.size==0){
            devList.clear()
            getHere().dpRecycler.visibility = View.GONE
            getHere().nullLin.visibility = View.VISIBLE
            return
        }
        getHere().dpRecycler.visibility = View.VISIBLE
        // With mainType 3 and 5: mode 0 puts 5 first, while mode 1 and unknown modes put 3 first.
        // Equal mainTypes fall back to secondaryType in the same direction. Modes 2 and 3 compare
        // deviceName as strings, in ascending and descending order.
        tempList.sortWith(
            Comparator { light, light1 ->
                when (MainScreen.sortMode) {
                    0 -> {
                        // 按设备类型倒序
                        if (light.mainType == light1.mainType) {
                            light1.secondaryType.compareTo(light.secondaryType)
                        } else {
                            light1.mainType.compareTo(light.mainType)
                        }
                    }
                    1 -> {
                        if (light.mainType == light1.mainType) {
                            light.secondaryType.compareTo(light1.secondaryType)
                        } else {
                            light.mainType.compareTo(light1.mainType)
                        }
                    }
                    // 按名称正序
                    2 -> light.deviceName.compareTo(light1.deviceName)
                    // 按名称倒序
                    3 -> light1.deviceName.compareTo(light.deviceName)
                    else -> {
                        // 按设备类型正序
                        if (light.mainType == light1.mainType) {
                            light.secondaryType.compareTo(light1.secondaryType)
                        } else {
                            light.mainType.compareTo(light1.mainType)
                        }
                    }
                }
            })


        // devList is refilled in place rather than replaced, because the adapter holds this same
        // list object.
        devList.clear();
        if (tempList.size > 0) {
            devList.addAll(tempList)
            getHere().nullLin.visibility = View.GONE
            getHere().dpRecycler.visibility = View.VISIBLE
        } else {
            getHere().dpRecycler.visibility = View.GONE
            getHere().nullLin.visibility = View.VISIBLE
        }
    }

    /**
     * Can be called any number of times, and does nothing when no timer is pending.
     */
    fun timeLongStop() {
        if (timerLong != null) {
            timerLong!!.cancel()
            timerLong = null
        }
    }

    /**
     * Cancelling first means rapid repeated presses leave only the latest 500 ms timer pending.
     */
    fun timeLongStart() {
        this.timeLongStop()
        timerLong = java.util.Timer()
        timerLong!!.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread, and the mode switch and adapter
                // refresh are passed to runUi.
                runUi(object : RunUi {
                    override fun run() {
                        // The timer is dropped before toggling so that a later press creates a
                        // fresh one.
                        timeLongStop()
                        EventRun(EventRun.mainScreenLong, MainLongBean().apply {
                            this.data = 0
                        }.apply {
                            // Toggles the mode, 0 to 1 or 1 to 0, and show carries the new value
                            // to observers of the event.
                            isLong = if (isLong==1){ 0 }else{ 1 }
                            show = isLong
                            event = 3
                        })
                        dpAdapter.notifyDataSetChanged();
                    }
                })
            }
        }, 500)
    }



}
