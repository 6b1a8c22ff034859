/*
 * Builds a list of sixteen scene slots for the current user and shows them in a RecyclerView. Any
 * slot without a stored database row gets a new row inserted, and the list is passed to the Scenes
 * singleton. Each row is drawn in either run mode or edit mode, chosen by isLong. Holding a row
 * starts a Timer that later flips isLong on the UI thread and redraws the list. Events observed
 * from the application-scope bus can reload the list, set the mode, or replace one scene.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpChild
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.MainLongBean
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.SceneTable
import com.telvotor.kotlindpwork.databinding.SceneListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.setting.energy.EnergySettingScreen
import com.telvotor.kotlindpwork.view.main.tab.scene.EditSceneListScreen
import com.prohua.universal.UniversalAdapter
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

@DpChild
class SceneListScreen : BaseScreenKt<SceneListScreenLayoutBinding>() {
    private lateinit var dpAdapter: DpAdapter
    /**
     * Mode flag: 0 is run mode and 1 is edit mode. The binder and the touch listener read it; the
     * timer and event type 6 write it.
     */
    private var isLong: Int = 0
    /**
     * Pending long-press timer, or null when no hold is in progress. Only one is live at a time
     * because timeLongStart cancels any earlier one first.
     */
    private var timerLong: Timer? = null
    /**
     * The adapter holds this same list instance, so refreshData changes its contents in place
     * instead of assigning a new list.
     */
    private var sceneList: ArrayList<Scene> = arrayListOf()
    /**
     * Position of the last row whose run icon was tapped; -1 means none.
     */
    private var selectRunId = -1

    companion object {
        @JvmStatic
        fun newInstance(): SceneListScreen {
            return SceneListScreen()
        }
    }

    override fun mainInit() {
        val binding = here
        // Stored scenes for the current username are loaded once and matched to slots by sid.
        DatabaseHelper.get().allScene(CoreApp.nowKey.username).let {
            // The range covers sids 1 to 16. For example, if stored rows exist only for sids 2 and
            // 5, the other 14 slots get newly inserted rows with the default name plus their
            // index.
            for (index in 1 until 17) {
                val scene = Scene()
                var b: SceneTable? = null
                var sceneTable = SceneTable().also { a ->
                    a.name = getString(R.string.场景) + index
                    a.keyUsername = CoreApp.nowKey.username
                    a.sid = index
                }
                // Linear search; if two stored rows share a sid, the first one wins.
                for (at in it){
                    if (at.sid == index){b = at;break}
                }
                // A missing slot keeps the freshly built table and inserts it. An existing row
                // replaces that table, so any saved name is kept.
                if (b == null) {
                    DatabaseHelper.get().insertScene(sceneTable)
                }else {sceneTable = b!!}
                scene.sceneTable = sceneTable
                // The mesh address equals the slot index. The run and delete actions and event
                // type 3 all match on this value.
                scene.light.meshAddress = index
                scene.light.deviceName = sceneTable.name
                scene.light.type = 2
                sceneList.add(scene)
            }
            Scenes.getInstance().init(sceneList)
            dpAdapter = DpAdapter.newLine(context,
                sceneList,R.layout.scene_screen_recy_item_layout
                ).itemView(UniversalAdapter.OnBindItemView { view, i ->
                val scene = sceneList[i]
                val nameTv = view.vbi(R.id.nameTv) as TextView
                val offTv = view.vbi(R.id.offTv) as TextView
                val itemIcon = view.vbi(R.id.itemIcon) as ImageView
                val bgItem = view.vbi(R.id.bgItem) as LinearLayout
                val editIcon = view.vbi(R.id.itemEditIcon) as ImageView
                val dataIcon = view.vbi(R.id.itemDataIcon) as ImageView
                val delIcon = view.vbi(R.id.itemDelIcon) as ImageView
                val runIcon = view.vbi(R.id.itemRunIcon) as ImageView
                itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                nameTv.text = scene.sceneTable.name
                // In edit mode the data and delete icons appear only when scene.get() has at least
                // one entry.
                if (isLong == 1){
                    editIcon.visibility = View.VISIBLE
                    offTv.visibility = View.GONE
                    runIcon.visibility = View.GONE
                    if (scene.get().size > 0){
                        dataIcon.visibility = View.VISIBLE
                        delIcon.visibility = View.VISIBLE
                    }else {
                        dataIcon.visibility = View.GONE
                        delIcon.visibility = View.GONE
                    }
                }else {
                    editIcon.visibility = View.GONE
                    offTv.visibility = View.VISIBLE
                    dataIcon.visibility = View.GONE
                    delIcon.visibility = View.GONE
                    // In run mode a non-empty scene shows the run icon; an empty one shows the off
                    // text instead.
                    if (scene.get().size > 0){
                        runIcon.visibility = View.VISIBLE
                        offTv.visibility = View.GONE
                    }else {
                        runIcon.visibility = View.GONE
                        offTv.visibility = View.VISIBLE
                    }
                    // The icon is set in both branches because a recycled view would otherwise
                    // keep the previous row's image.
                    if (selectRunId == i){
                        runIcon.setImageResource(R.mipmap.icon_scene_selected_56)
                    }else {
                        runIcon.setImageResource(R.mipmap.icon_unseleted)
                    }
                }
                // Listeners are reattached on every bind and capture this bind's position and
                // scene. A full redraw lets the previously selected row revert to the unselected
                // icon.
                runIcon.setOnClickListener {
                    selectRunId = i
                    Cmd.runScene(scene.light.meshAddress)
                    dpAdapter.notifyDataSetChanged()
                }
                delIcon.setOnClickListener {
                    DpDialogScreen.create().setTitle("").
                    setMsg(getString(R.string.确认删除)).addButton(_dpInitCore,getString(R.string.确定),R.color.mainColor) {
                        // On confirm, each light in the scene removes this scene's mesh address,
                        // then the entries are cleared. On redraw the row loses its data and
                        // delete icons.
                        for (light in scene.get()){
                            light.removeScene(scene.light.meshAddress)
                        }
                        scene.get().clear()
                        dpAdapter.notifyDataSetChanged()
                        it.close()
                    }.addButton(_dpInitCore,getString(R.string.取消)) {
                        it.close()
                    }.open(fragmentManager())
                }
                // Opens the energy settings screen with both the scene and its light set before
                // opening.
                dataIcon.setOnClickListener {
                    val setting = EnergySettingScreen()
                    setting.scene = scene
                    setting.light = scene.light
                    MainScreen.share.open(setting)
                }
                editIcon.setOnClickListener {
                    val edit = EditSceneListScreen()
                    edit.scene = scene
                    MainScreen.share.open(edit)
                }
                // Returning true consumes every touch, so the row never receives clicks.
                // ACTION_MOVE is not handled, so sliding a finger does not cancel a pending hold.
                bgItem.setOnTouchListener(object : View.OnTouchListener{
                    override fun onTouch(p0: View?, p1: MotionEvent): Boolean {
                        if (isLong == 0){
                            when(p1.getAction()){
                                MotionEvent.ACTION_DOWN -> {
                                    // The row is dimmed while a hold is in progress and restored
                                    // on release or cancel.
                                    p0!!.alpha = 0.5f
                                    timeLongStart()
                                }

                                MotionEvent.ACTION_UP ->{
                                    p0!!.alpha = 1.0f
                                    timeLongStop()
                                }
                                MotionEvent.ACTION_CANCEL ->{
                                    timeLongStop()
                                    p0!!.alpha = 1.0f
                                }
                            }
                        }else {
                            // In edit mode the row stays fully opaque; a hold turns edit mode off
                            // again (the timer flips isLong and tells every tab).
                            p0!!.alpha = 1.0f
                            if (p1.action == MotionEvent.ACTION_DOWN) timeLongStart()
                            if (p1.action == MotionEvent.ACTION_UP || p1.action == MotionEvent.ACTION_CANCEL) timeLongStop()
                        }
                        return true
                    }

                })
            })

            binding.dpRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.dpRecycler.adapter = dpAdapter
            // Zero durations and disabled change animations make notifyDataSetChanged redraw rows
            // immediately, without fading.
            val animator: RecyclerView.ItemAnimator? = binding.dpRecycler.getItemAnimator()
            animator?.setAddDuration(0)
            animator?.setChangeDuration(0)
            animator?.setMoveDuration(0)
            animator?.setRemoveDuration(0)
            (binding.dpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Events are delivered only while the lifecycle is at least STARTED, and are
            // dispatched on the main thread.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(this,
                EventRun::class.java.name,Lifecycle.State.STARTED,Dispatchers.Main,false){ it: EventRun ->
                    when (it.type){
                        // Type 13 reloads the singleton first, then copies its scenes into
                        // sceneList.
                        13 ->{
                            Scenes.getInstance().refresh()
                            refreshData()
                        }

                        6 ->{
                            val bean = it.data as MainLongBean
                            // The mode is applied only when bean.data is 0, which is the same
                            // value timeLongStart sends.
                            if (bean.data == 0){
                                isLong = bean.show
                                dpAdapter.notifyDataSetChanged()
                            }
                        }

                        3 ->{
                            // Data that is not a Scene is ignored. Otherwise the first row with
                            // the same mesh address is replaced; for example, address 4 is at
                            // index 3.
                            val scene:Scene = it.data as? Scene ?: return@observeEvent
                            for (i in 0 until sceneList.size){
                                if (sceneList[i].light.meshAddress == scene.light.meshAddress){
                                    sceneList.set(i,scene)
                                    dpAdapter.notifyItemChanged(i)
                                    break
                                }
                            }
                        }
                    }
            }
        }

    }
    /**
     * selectRunId is not reset here, so the selected marker stays on the same position after a
     * reload.
     */
    private fun refreshData(){
        sceneList.clear()
        sceneList.addAll(Scenes.getInstance().get())
        dpAdapter.notifyDataSetChanged()

    }
    /**
     * Does nothing when no timer is pending. Each Timer is cancelled and dropped so it cannot fire
     * later.
     */
    fun timeLongStop(){
        if (timerLong != null){
            timerLong!!.cancel()
            timerLong = null
        }
    }
    // Holding an item for 500 ms toggles the edit mode
    fun timeLongStart(){
        // Cancelling first means a second press before release cannot leave two timers that would
        // each toggle the mode.
        timeLongStop()
        timerLong = Timer()
        // TimerTask runs on the timer's own background thread, so the mode change and redraw are
        // handed to runUi.
        timerLong!!.schedule(object : TimerTask(){
            override fun run() {
                runUi(object :RunUi{
                    override fun run() {
                        val bean = MainLongBean()
                        bean.data = 0
                        // Toggles the flag: 0 becomes 1 and 1 becomes 0. The new value is copied
                        // into the bean with data 0 and event 2.
                        isLong = if (isLong == 0) 1 else{0}
                        bean.show = isLong
                        bean.event = 2
                        EventRun(EventRun.mainScreenLong,bean)
                        dpAdapter.notifyDataSetChanged()
                    }

                })
            }

        },500)

    }
}
