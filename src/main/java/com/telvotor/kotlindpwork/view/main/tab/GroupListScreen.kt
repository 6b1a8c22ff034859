/*
 * Builds the list of sixteen lighting groups shown on this tab, each tied to a fixed mesh address
 * above 32768 and to a database row for the current key's username. mainInit loads the stored rows
 * and creates any that are missing, fills groupList, hands that list to the Groups singleton, and
 * binds each row through a DpAdapter. How a row looks depends on the shared isLong flag. A 500 ms
 * press timer flips that flag and raises an EventRun. Incoming EventRun events of type 4, 6 and 13
 * replace an edited group, set the mode, or reload the list from Groups.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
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
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.MainLongBean
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.GroupTable
import com.telvotor.kotlindpwork.databinding.GroupListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.main.tab.group.EditGourpListScreen
import com.suke.widget.SwitchButton
import kotlinx.coroutines.Dispatchers
import java.util.Timer
import java.util.TimerTask

@DpChild
class GroupListScreen : BaseScreenKt<GroupListScreenLayoutBinding>(){

    companion object {
        @JvmStatic
        fun newInstance(): GroupListScreen {
            return GroupListScreen()
        }
    }

    /**
     * Assigned in mainInit. The timer callback and the event handlers also read it, so they must
     * not run before mainInit.
     */
    lateinit var dpAdapter: DpAdapter
    /**
     * 0 is normal mode, with switches and tapping to open a group; 1 is edit mode, with edit and
     * delete icons. It is read on every bind and touch, and written by the press timer and by type
     * 6 events.
     */
    var isLong = 0
    /**
     * The pending long-press timer, or null when none is armed. After it fires it stays set until
     * timeLongStop clears it.
     */
    private var timerLong: Timer? = null
    /**
     * The same list object is passed to the adapter and to Groups. It is updated in place rather
     * than reassigned, so the adapter keeps seeing the current rows.
     */
    var groupList = ArrayList<Group>()

    override fun mainInit() {
        val here = getHere()

        // Rows already stored for the current username, matched below by sid.
        val groupTables = DatabaseHelper.get().allGroup(CoreApp.nowKey.username)

        // i from 1 to 16 gives mesh addresses 32769 to 32784; for example, i = 3 gives 32771.
        for (i in 1..16){
            val group = Group()
            var groupTable = GroupTable()
            groupTable.name = getString(R.string.组)+i
            groupTable.keyUsername = CoreApp.nowKey.username
            // group mesh addresses follow 32768
            group.light.meshAddress = 32768+i
            groupTable.sid = group.light.meshAddress
            // If a row with this address's sid exists, it is reused, so a stored name wins over
            // the default name built from the string plus i. Otherwise the default row is inserted
            // once.
            val find = groupTables.find {
                it.sid == group.light.meshAddress
            }
            if (find == null){
                DatabaseHelper.get().insertGroup(groupTable)
            }else{
                groupTable = find
            }
            group.groupTable = groupTable
            group.light.deviceName = groupTable.name
            // Every group light gets the same fixed main type, secondary type and type values,
            // regardless of the lights it contains.
            group.light.mainType = Light.deviceMainTypeColorTemperatureLamp
            group.light.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight2
            group.light.type = 1

            groupList.add(group)
        }

        // Groups keeps this list. Type 13 events later call refreshData, which copies Groups back
        // into groupList.
        Groups.getInstance().init(groupList)

        dpAdapter = DpAdapter.newLine(context,groupList,R.layout.group_screen_recy_item_layout)
            .itemView { holder, i ->
                val group = groupList[i]
                val nameTv = holder.vbi(R.id.nameTv) as TextView
                val groupNumTv = holder.vbi(R.id.groupNumTv) as TextView
                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
                val itemDelIcon = holder.vbi(R.id.itemDelIcon) as ImageView
                val offTv = holder.vbi(R.id.offTv) as TextView
                val sw = holder.vbi(R.id.sw) as SwitchButton
                val bgItem = holder.vbi(R.id.bgItem) as LinearLayout

                nameTv.text = group.groupTable.name
                // Shows the number of entries in group.get() followed by the unit string. For
                // example, 3 entries gives "3" plus that string.
                groupNumTv.text = group.get().size.toString()+getString(R.string.个灯)
                itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore as Context, R.color.mainColor))
                sw.setEnableEffect(false)
                // Edit mode hides the switch and off label. The delete icon is also hidden when
                // the group has no lights, since there is nothing to remove.
                when(isLong){
                    1->{
                        itemEditIcon.visibility = View.VISIBLE
                        itemDelIcon.visibility = View.VISIBLE
                        offTv.visibility = View.GONE
                        sw.visibility = View.GONE
                        if (group.get().size==0){
                            itemDelIcon.visibility = View.GONE
                        }
                    }
                    else ->{
                        itemEditIcon.visibility = View.GONE
                        itemDelIcon.visibility = View.GONE
                        // Normal mode shows the off label instead of the switch for an empty
                        // group. Otherwise the switch reflects onOff == 1.
                        if (group.get().size==0){
                            sw.visibility = View.GONE
                            offTv.visibility = View.VISIBLE
                        }else{
                            sw.visibility = View.VISIBLE
                            sw.isChecked = group.light.onOff==1
                            offTv.visibility=View.GONE
                        }

                    }
                }
                // Set anew on each bind, so the listener always acts on the group now bound to
                // this row. Checked maps to onOff 1, unchecked to 0, and changeState then applies
                // it.
                sw.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener{
                    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                        if (isChecked){
                            group.light.onOff=1
                        }else{
                            group.light.onOff=0
                        }
                        group.light.changeState()
                    }
                })
                itemEditIcon.setOnClickListener {
                    val screen = EditGourpListScreen()
                    screen.group = group
                    MainScreen.share.open(screen)
                }
                itemDelIcon.setOnClickListener {
                    DpDialogScreen.create().setTitle("").setMsg(getString(R.string.确认删除))
                        .addButton(_dpInitCore as Context,getString(R.string.确定),R.color.mainColor
                            , object : DpDialogScreen.ButtonClickListener {
                                override fun click(screen: DialogScreen<ViewBinding>) {
                                    // Confirming calls removeGroup with this group's mesh address
                                    // on each light in it, then empties the group's list. The
                                    // group row itself stays, because the sixteen rows are fixed;
                                    // redrawing all rows updates the count and the icons.
                                    group.get().forEach {
                                        it.removeGroup(group.light.meshAddress)
                                    }
                                    group.get().clear()
                                    dpAdapter.notifyDataSetChanged()
                                    screen.close()
                                }
                            })
                        .addButton(_dpInitCore as Context, getString(R.string.取消), object : DpDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding>) {
                                screen.close()
                            }
                        })
                        .open(fragmentManager())

                }
                // press and hold toggles edit mode, a short tap opens the group
                bgItem.setOnTouchListener(object : View.OnTouchListener {
                    // Always returns true, consuming every event on the row, so no other click
                    // handling on bgItem runs.
                    override fun onTouch(view: View, event: MotionEvent): Boolean {

                        if (isLong==0){
                            when (event.action) {
                                // Dims the row and arms the 500 ms timer. If the finger is still
                                // down when it fires, isLong becomes 1.
                                MotionEvent.ACTION_DOWN -> {
                                    view.alpha = 0.5f
                                    timeLongStart()
                                }
                                // If the timer has not fired yet, isLong is still 0, so cancelling
                                // it makes this a tap. group.onLines() runs before the group and
                                // its light are handed to LampScreen. After a long press, isLong
                                // is already 1 and the else branch runs instead.
                                MotionEvent.ACTION_UP -> {
                                    view.alpha = 1f
                                    timeLongStop()
                                    val screen = LampScreen()
                                    group.onLines()
                                    screen.light = group.light
                                    screen.group= group
                                    MainScreen.share.open(screen)

                                }
                                MotionEvent.ACTION_CANCEL -> {
                                    timeLongStop()
                                    view.alpha = 1f
                                }
                            }
                        }else{
                            timeLongStop()
                            view.alpha = 1f
                        }
                        return true
                    }
                })
            }
        here.dpRecycler.apply {
            layoutManager = LinearLayoutManager(this@GroupListScreen.context,LinearLayoutManager.VERTICAL,false)
            adapter = this@GroupListScreen.dpAdapter

            // Zero durations and no change animations make the frequent notifyDataSetChanged and
            // notifyItemChanged calls redraw rows in place.
            itemAnimator?.addDuration = 0;
            itemAnimator?.changeDuration = 0;
            itemAnimator?.moveDuration = 0;
            itemAnimator?.removeDuration = 0;
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Receives EventRun events on the main dispatcher while this screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            EventRun::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main,
            false
            ) { it: EventRun ->
                when(it.type){
                    // Type 4 carries an edited Group. The row whose mesh address matches is
                    // replaced and only that position is redrawn. Data that is not a Group is
                    // ignored.
                    4 ->{
                        val data = it.data
                        val groupEdit = data as? Group ?: return@observeEvent
                        groupList.forEachIndexed { index, it ->
                            if (it.light.meshAddress == groupEdit.light.meshAddress){
                                groupList[index] = groupEdit
                                dpAdapter.notifyItemChanged(index)
                                return@observeEvent
                            }
                        }
                    }
                    6 ->{
                        // The data is cast directly, so a type 6 event must carry a MainLongBean.
                        // Only beans with data 0 set isLong; that is the value the press timer
                        // itself sends.
                        val data = it.data as MainLongBean
                        if (data.data==0){
                            isLong = data.show
                            dpAdapter.notifyDataSetChanged()
                        }
                    }
                    // Groups is refreshed first, so refreshData copies the updated list.
                    13 ->{
                        Groups.getInstance().refresh()
                        refreshData()
                    }
                }
            }

    }


    /**
     * Clears and refills the same list object, so the adapter's reference stays valid. A full
     * redraw follows because the number and order of rows may change.
     */
    private fun refreshData(){
        groupList.clear()
        groupList.addAll(Groups.getInstance().get())
        dpAdapter.notifyDataSetChanged()
    }


    /**
     * Cancels and forgets any armed timer; does nothing when timerLong is null.
     */
    fun timeLongStop(){
        if (timerLong!=null){
            timerLong!!.cancel()
            timerLong=null
        }
    }
    /**
     * Any earlier timer is stopped first, so only one can be pending. After 500 ms on the Timer
     * thread, runUi moves the work to the UI. There isLong flips between 0 and 1, a MainLongBean
     * with data 0, show set to the new isLong and event 1 is wrapped in an EventRun of type
     * mainScreenLong, and all rows are redrawn in the new mode.
     */
    fun timeLongStart(){
        timeLongStop()
        timerLong= Timer()
        timerLong!!.schedule(object :TimerTask(){
            override fun run() {
                runUi(object : RunUi {
                    override fun run() {
                        val bean = MainLongBean()
                        bean.data = 0;
                        isLong = if (isLong==0)
                            1
                        else 0
                        bean.show = isLong
                        bean.event = 1
                        EventRun(EventRun.mainScreenLong,bean)
                        dpAdapter.notifyDataSetChanged()
                    }
                })

            }

        },500)
    }


}
