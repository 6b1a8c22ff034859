/*
 * Lets the user pick one timer target from three tabbed lists and hands the choice back to the
 * opener. The lists are online lights, groups with a leading all-lights entry, and scenes. The
 * opener sets selectType, selectAddress and editTimerEvent; mainInit then fills the lists, builds
 * one adapter per list, wires the tab and button clicks, and shows the tab that selectType names.
 * Tapping a row's select button stores that row's mesh address and tab in selectAddress and
 * pickedType, then rebinds every list so the mark follows the address. The setting button reports
 * pickedType and selectAddress through editTimerEvent and closes the screen, and an EventRun of
 * type 0 reloads the light tab.
 */
package com.telvotor.kotlindpwork.view.menu.timer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.database.table.GroupTable
import com.telvotor.kotlindpwork.databinding.EditTimerChildListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class EditTimerChildListScreen : BaseScreenKt<EditTimerChildListScreenLayoutBinding>() {

    /**
     * Visible tab: 0 for lights, 1 for groups, 2 for scenes. The opener sets it to choose the
     * starting tab and tab taps overwrite it, but settingBt reports pickedType, not this value.
     */
    var selectType = 0

    /**
     * Mesh address of the current pick. The opener seeds it so the matching row starts marked, and
     * a row tap overwrites it. Rows in all three lists are compared against this one value.
     */
    var selectAddress = 0

    /**
     * Tab of selectAddress: the caller's selectType at open, then the tab of the last tapped row.
     */
    private var pickedType: Int? = null

    /**
     * Backing lists that the bind callbacks read by position. The refresh methods clear and refill
     * them in place instead of assigning new lists.
     */
    private var lightList: MutableList<Light> = mutableListOf()
    private var groupList: MutableList<Group> = mutableListOf()
    private var sceneList: MutableList<Scene> = mutableListOf()


    /**
     * One adapter per tab, all assigned in mainInit. Every row tap in every list notifies all
     * three.
     */
    private lateinit var  dpAdapter1: DpAdapter
    private lateinit var  dpAdapter2: DpAdapter
    private lateinit var  dpAdapter3: DpAdapter

    companion object{

        @JvmStatic
        fun newInstance(): EditTimerChildListScreen {
            return EditTimerChildListScreen()
        }
    }


    override fun isSwipe(): Boolean = false
    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal

    /**
     * Callback to the opener. returnEvent receives the tab index (0, 1 or 2) and the mesh address
     * of the pick.
     */
    interface  EditTimerEvent{

        fun returnEvent(type: Int,address: Int)
    }

    /**
     * Must be assigned before settingBt is tapped, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editTimerEvent:EditTimerEvent



    override fun mainInit() {
        // Seeds pickedType only when it is still null, so a later mainInit keeps the tab of a row
        // already tapped instead of falling back to selectType.
        if (pickedType == null) pickedType = selectType

        // The lists are filled before the adapters are built, so the first bind sees their
        // contents.
        refreshLight()
        refreshGroup()
        refreshScene()

        getHere().backBt.setOnClickListener { pop() }

        // Example: opened with selectType 1 and selectAddress 5, switching to tab 0 without
        // tapping a row returns (1, 5). Tapping a light with address 7 afterwards returns (0, 7).
        getHere().settingBt.setOnClickListener {
            // Sends the tab in which the last address was picked.
            editTimerEvent.returnEvent(pickedType ?: selectType,selectAddress)
            pop()
        }

        // Tab taps only change which list is shown; they leave selectAddress and pickedType
        // untouched.
        getHere().tab1Lin.setOnClickListener {
            selectType = 0
            refreshTabType()
        }
        getHere().tab2Lin.setOnClickListener {
            selectType = 1
            refreshTabType()
        }
        getHere().tab3Lin.setOnClickListener {
            selectType = 2
            refreshTabType()
        }

        dpAdapter1 = DpAdapter.newLine(context,lightList,R.layout.edit_timer_child_list_screen_recy_item_layout).itemView(object : UniversalAdapter.OnBindItemView{
            override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {

                val data = lightList[position]

                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val selectBt = holder.vbi(R.id.selectBt) as ImageView
                val nameTv = holder.vbi(R.id.nameTv) as TextView

                nameTv.text = data.deviceName
                itemIcon.setImageResource(R.mipmap.ark_light_offline)
                nameTv.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorWhite))
                itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))

                // The mark compares the address only, so a group or scene row carrying the same
                // address as the picked light is marked as well.
                if(data.meshAddress == selectAddress){
                    selectBt.setImageResource(R.mipmap.icon_seleted)
                }else{
                    selectBt.setImageResource(R.mipmap.icon_unseleted)
                }

                // Rebinds all three lists so the mark moves off the row that held it, whichever
                // tab that row was in.
                selectBt.setOnClickListener {
                    selectAddress = data.meshAddress
                    pickedType = 0
                    dpAdapter1.notifyDataSetChanged()
                    dpAdapter2.notifyDataSetChanged()
                    dpAdapter3.notifyDataSetChanged()
                }
            }
        })
        getHere().dpRecycler1.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        getHere().dpRecycler1.adapter = dpAdapter1


        dpAdapter2 = DpAdapter.newLine(context,groupList,R.layout.edit_timer_child_list_screen_recy_item_layout).itemView(object : UniversalAdapter.OnBindItemView{
            override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {

                val data = groupList[position]

                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val selectBt = holder.vbi(R.id.selectBt) as ImageView
                val nameTv = holder.vbi(R.id.nameTv) as TextView

                // Group and scene rows take their name from a nested table object and their
                // address from a nested Light, while light rows read both straight from the Light.
                nameTv.text = data.groupTable.name
                itemIcon.setImageResource(R.mipmap.ark_light_offline)
                nameTv.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorWhite))
                itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))

                if(data.light.meshAddress == selectAddress){
                    selectBt.setImageResource(R.mipmap.icon_seleted)
                }else{
                    selectBt.setImageResource(R.mipmap.icon_unseleted)
                }

                selectBt.setOnClickListener {
                    selectAddress = data.light.meshAddress
                    pickedType = 1
                    dpAdapter1.notifyDataSetChanged()
                    dpAdapter2.notifyDataSetChanged()
                    dpAdapter3.notifyDataSetChanged()
                }

            }
        })
        getHere().dpRecycler2.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        getHere().dpRecycler2.adapter = dpAdapter2


        dpAdapter3 = DpAdapter.newLine(context,sceneList,R.layout.edit_timer_child_list_screen_recy_item_layout).itemView(object : UniversalAdapter.OnBindItemView{
            override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {

                val data = sceneList[position]

                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val selectBt = holder.vbi(R.id.selectBt) as ImageView
                val nameTv = holder.vbi(R.id.nameTv) as TextView

                nameTv.text = data.sceneTable.name
                itemIcon.setImageResource(R.mipmap.ark_light_offline)
                nameTv.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorWhite))
                itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))

                if(data.light.meshAddress == selectAddress){
                    selectBt.setImageResource(R.mipmap.icon_seleted)
                }else{
                    selectBt.setImageResource(R.mipmap.icon_unseleted)
                }

                selectBt.setOnClickListener {
                    selectAddress = data.light.meshAddress
                    pickedType = 2
                    dpAdapter1.notifyDataSetChanged()
                    dpAdapter2.notifyDataSetChanged()
                    dpAdapter3.notifyDataSetChanged()
                }
            }
        })
        getHere().dpRecycler3.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        getHere().dpRecycler3.adapter = dpAdapter3


        // Reload the online lights whenever a light event of type 0 arrives
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { event: EventRun ->
                if (event.type == 0) {
                    // Only the light list changes here, so only dpAdapter1 is rebound. If the
                    // picked light is gone from the new list, selectAddress keeps its address and
                    // no light row is marked.
                    refreshLight()
                    dpAdapter1.notifyDataSetChanged()
                }
            }


        // Runs last, after all three recyclers have adapters, to show the tab that selectType
        // names.
        refreshTabType()
    }


    /**
     * Resets all three tabs to gray and hides all lists, then highlights and shows only the one
     * for selectType. A value outside 0..2 leaves every list hidden and no tab highlighted.
     */
    private fun refreshTabType(){
        getHere().tab1Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.tabBgColor))
        getHere().tab2Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.tabBgColor))
        getHere().tab3Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.tabBgColor))

        getHere().tab1Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorGray))
        getHere().tab2Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorGray))
        getHere().tab3Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.textColorGray))

        getHere().dpRecycler1.setVisibility(View.GONE)
        getHere().dpRecycler2.setVisibility(View.GONE)
        getHere().dpRecycler3.setVisibility(View.GONE)

        when (selectType) {
            0 -> {
                getHere().tab1Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.mainBgColor))
                getHere().tab1Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.mBackGround))
                getHere().dpRecycler1.setVisibility(View.VISIBLE)
            }
            1 -> {
                getHere().tab2Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.mainBgColor))
                getHere().tab2Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.mBackGround))
                getHere().dpRecycler2.setVisibility(View.VISIBLE)
            }
            2 -> {
                getHere().tab3Lin.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.mainBgColor))
                getHere().tab3Lin.setTextColor(ContextCompat.getColor(_dpInitCore,R.color.mBackGround))
                getHere().dpRecycler3.setVisibility(View.VISIBLE)
            }
        }
    }
    /**
     * Replaces the contents of lightList with what Lights.onLineList returns. When the list is
     * already on screen, the caller must notify dpAdapter1 afterwards.
     */
    private fun refreshLight() {
        val newLights = Lights.getInstance().onLineList()
        lightList.clear()
        lightList.addAll(newLights)
    }

    /**
     * Rebuilds groupList as one synthetic entry at index 0 followed by the stored groups, so the
     * group tab always has at least one row.
     */
    private fun refreshGroup() {

        val newGroups = Groups.getInstance().get()
        groupList.clear()


        // Leading "all lights" entry addressed at the mesh broadcast address
        val light = Group()

        // The entry needs both a GroupTable for its name and a Light for its address, because the
        // group row binder reads both.
        val groupTable = GroupTable()
        groupTable.name = getString(R.string.全部灯)

        val light1 = Light()
        light1.deviceName = getString(R.string.全部灯)
        light1.meshAddress= 0xffff

        light.light = light1
        light.groupTable = groupTable
        groupList.add(light)


        groupList.addAll(newGroups)
    }

    /**
     * Refills sceneList in place from the Scenes store. It is called only from mainInit, so events
     * never reload the scene tab.
     */
    private fun refreshScene() {
        val newScenes = Scenes.getInstance().get()
        sceneList.clear()
        sceneList.addAll(newScenes)
    }

}
