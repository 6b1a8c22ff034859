/*
 * Lets the user choose which lights belong to a scene and rename the scene. mainInit copies the
 * scene's current lights into addList, the working selection. refreshView then builds group rows
 * and ungrouped rows from Lights and Groups, and marks a light selected when addList holds it.
 * Taps on a light, a group, the ungrouped header or the all-lights button edit addList and rebuild
 * the list. Nothing is sent to the lights until the settings button is released, when addInScene
 * compares addList with the scene, sends add and remove commands and closes the screen.
 */
package com.telvotor.kotlindpwork.view.main.tab.scene

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.EditSceneListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DevPic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@DpStatus(blackFont = false)
class EditSceneListScreen : BaseScreenKt<EditSceneListScreenLayoutBinding>() {
    /**
     * Kept so the coroutine in addInScene can close it once the commands are sent; null until that
     * job starts.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Must be set before mainInit runs; mainInit and most handlers read it with !!, so a null
     * scene throws.
     */
    var scene: Scene? = null
    /**
     * Working selection. It changes only in memory and is compared with the scene in addInScene,
     * so edits take effect only there.
     */
    private var addList: MutableList<Light> = mutableListOf()
    /**
     * Lights whose hasGroup is 0, cleared and refilled on every refreshView call.
     */
    private val noneLight: MutableList<Light> = mutableListOf()

    /**
     * Runs inside getHere().run, so bare names such as devTi and nameBt resolve on what getHere
     * returns.
     */
    override fun mainInit() {
        getHere().run {
            devTi.text = scene?.sceneTable?.name
            // addList is filled before the first refreshView so that the scene's current lights
            // are drawn selected.
            addList.clear()
            addList.addAll(scene!!.get())
            refreshView()
            nameBt.setOnClickListener {
                DpEditTextDialogScreen.create()
                    .setTitle(getString(R.string.修改名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(getContext(), getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                        override fun click(screen: DialogScreen<ViewBinding?>, s: String) {
                            // Length is counted in bytes of the default UTF-8 encoding, not in
                            // characters: four characters of three bytes each count as 12. A name
                            // that is too long returns early, so the dialog stays open and nothing
                            // is saved.
                            if(s.toByteArray().size > WorkCore.maxStrLen){
                                return
                            }
                            // The name is changed in memory, on screen and in the database before
                            // the dialog closes and an EventRun of type refreshScene is created
                            // with the scene.
                            scene?.sceneTable?.name = s
                            devTi.text = s
                            DatabaseHelper.get().updateScene(scene?.sceneTable)
                            screen.close()
                            EventRun(EventRun.refreshScene,scene)
                        }
                    })
                    .open(fragmentManager())
            }
            backBt.setOnClickListener {
                pop()
            }
            // A touch listener instead of a click: it dims the button while pressed and consumes
            // every event by returning true. ACTION_UP starts addInScene wherever the finger is
            // lifted; ACTION_CANCEL only restores the alpha.
            settingBt.setOnTouchListener { v, event ->
                when(event.action){
                    MotionEvent.ACTION_DOWN ->{
                        v.alpha = 0.5f
                    }
                    MotionEvent.ACTION_UP ->{
                        v.alpha = 1f
                        addInScene()
                    }
                    MotionEvent.ACTION_CANCEL ->{
                        v.alpha = 1f
                    }
                }
                return@setOnTouchListener true
            }
            allLightSelectBt.setOnClickListener {
                // Select-all adds only online lights, and refreshView treats the selection as
                // full once every online light is in it.
                scene!!.allSelect = !scene!!.allSelect
                if(scene!!.allSelect){
                    Lights.getInstance().onLineList().forEach { light ->
                        if(!addList.contains(light)){
                            addList.add(light)
                        }
                    }
                    allLightSelectBt.setImageResource(R.mipmap.icon_seleted)
                }else{
                    // Turning it off clears all of addList, including lights that were picked one
                    // by one.
                    addList.clear()
                    allLightSelectBt.setImageResource(R.mipmap.icon_unseleted)
                }
                // refreshView recomputes allSelect, so with no online lights a tap that turned it
                // on ends with it off and the icon unselected.
                refreshView()
            }
            // Sets the icon from the value computed by the refreshView call above.
            if(scene!!.allSelect){
                allLightSelectBt.setImageResource(R.mipmap.icon_seleted)
            }else{
                allLightSelectBt.setImageResource(R.mipmap.icon_unseleted)
            }
            noneLightTouchSelectBt.setOnClickListener {
                noneLightAllSelect()
            }

            // Rebuilds the list on the main thread when an EventRun with type 0 arrives while the
            // screen is at least STARTED; other types are ignored here.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@EditSceneListScreen, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { event: EventRun ->
                    if (event.type == 0) {
                        refreshView()
                    }
                }
        }
    }
    // Applies the selection to the lights one by one, then re-reads the scene and closes the screen
    private fun addInScene() {
        // The dialog stays open for the whole job and is closed from the coroutine below.
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java)
            .open(fragmentManager()) as LoadingDialog
        // GlobalScope is not bound to this screen's lifecycle, so the job keeps running if the
        // screen goes away; screen work goes back through runUi.
        GlobalScope.launch {
            // Adds run first, then removals, with 300 ms between commands. Each light is checked
            // against the scene's list as it stands at that step. Example: two new lights and one
            // dropped light give three commands and 900 ms of delays. With the 5000 ms wait below,
            // the dialog stays up about 5.9 s plus the time the commands take.
            addList.forEach { light ->
                if(!scene!!.get().contains(light)){
                    light.addScene(scene!!.light.meshAddress)
                    delay(300)
                }
            }
            scene!!.get().forEach { light ->
                if(!addList.contains(light)){
                    light.removeScene(scene!!.light.meshAddress)
                    delay(300)
                }
            }
            EventRun(EventRun.refreshScene,scene)
            delay(5000)
            // Asks the first light, if there is one, to fetch the scenes.
            Lights.getInstance().lights().firstOrNull()?.fetchScene()
            // pop runs only as the closeEx callback, so the screen leaves after the dialog has
            // closed.
            runUi {
                loadingDialog?.closeEx { pop() }
            }
        }
    }
    /**
     * Rebuilds both sections from scratch, so every selection icon reflects addList at the moment
     * of the call.
     */
    fun refreshView() {
        val list: List<Light> = Lights.getInstance().lights()
        val list1 = Groups.getInstance().get()
        noneLight.clear()
        // allSelect is recomputed from the online lights on every rebuild, so it stays in step
        // with taps on single lights.
        val onLine = Lights.getInstance().onLineList()
        scene!!.allSelect = onLine.isNotEmpty() && addList.containsAll(onLine)
        if(scene!!.allSelect){
            getHere().allLightSelectBt.setImageResource(R.mipmap.icon_seleted)
        }else{
            getHere().allLightSelectBt.setImageResource(R.mipmap.icon_unseleted)
        }
        // Whether a light is ungrouped depends only on hasGroup being 0, whatever its online
        // state.
        for(light in list){
            if(light.hasGroup == 0){
                noneLight.add(light)
            }
        }
        // Only fenZuLin is emptied here; noneLightLin is emptied further down, and only when there
        // are ungrouped lights.
        getHere().fenZuLin.removeAllViews()
        // Reads indices 0 to 15 of the Groups list, so that list must hold at least 16 entries or
        // this throws. Groups whose get() is empty get no row.
        for (i in 0 until 16) {//添加分组布局
            if(list1[i].get().size > 0){
                val layout = createView(R.layout.edit_scene_screen_group_recy_item_layout) as LinearLayout
                val layout1 = layout.findViewById<RelativeLayout>(R.id.groupTouchLin)
                val layout2 = layout.findViewById<LinearLayout>(R.id.childLin)
                val view3 = layout.findViewById<TextView>(R.id.nameGroupTv)
                val view4 = layout.findViewById<ImageView>(R.id.positionGroupIv)
                val view5 = layout.findViewById<ImageView>(R.id.selectGroupBt)

                // The expanded state is stored on the Group as isOpen, so a group that was open
                // before a rebuild is drawn open again.
                if(list1[i].isOpen){
                    view4.rotation = 270f
                    layout2.visibility = View.VISIBLE
                }else{
                    view4.rotation = 90f
                    layout2.visibility = View.GONE
                }
                // A header tap only flips isOpen, the arrow and the child visibility; it does not
                // rebuild the list.
                layout1.setOnClickListener {
                    list1[i].isOpen = !list1[i].isOpen
                    if(list1[i].isOpen){
                        view4.rotation = 270f
                        layout2.visibility = View.VISIBLE
                    }else{
                        view4.rotation = 90f
                        layout2.visibility = View.GONE
                    }
                }
                view5.setOnClickListener {
                    noneLightAllGroupSelect(list1[i])
                }

                // The group icon and the group toggle go by group.get(), while the child rows
                // below come from onLines(), so the two lists can differ.
                if(noneLightAllGroupSelectHas(list1[i])){
                    view5.setImageResource(R.mipmap.icon_seleted)
                }else{
                    view5.setImageResource(R.mipmap.icon_unseleted)
                }
                layout.tag = i
                val list2 = list1[i].onLines()
                for(p in list2.indices){//子布局
                    val layout3 = createView(R.layout.edit_scene_screen_recy_item_layout) as LinearLayout
                    val layout4 = layout3.findViewById<RelativeLayout>(R.id.childTouch)
                    val view7 = layout3.findViewById<TextView>(R.id.nameChildTv)
                    val view8 = layout3.findViewById<ImageView>(R.id.devChildIv)
                    val view9 = layout3.findViewById<ImageView>(R.id.selectChildBt)
                    view8.setImageResource(DevPic.show(list2[p]))
                    view8.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))
                    layout3.tag = p
                    view7.text = list2[p].deviceName
                    layout2.addView(layout3)
                    if(addList.contains(list2[p])){
                        view9.setImageResource(R.mipmap.icon_seleted)
                    }else{
                        view9.setImageResource(R.mipmap.icon_unseleted)
                    }
                    // Tapping a child toggles that light in addList and rebuilds everything, which
                    // also refreshes the group, ungrouped and all-lights icons.
                    layout4.setOnClickListener {
                        if(addList.contains(list2[p])){
                            addList.remove(list2[p])
                        }else{
                            addList.add(list2[p])
                        }
                        refreshView()
                    }
                }
                view3.text = list1[i].groupTable.name
                getHere().fenZuLin.addView(layout)
            }
        }
        // With no ungrouped lights only the header is hidden; noneLightLin is not emptied in that
        // branch.
        if(noneLight.size > 0){//未分类
            getHere().noneLightLin.removeAllViews()
            for(i in noneLight.indices){
                val layout: LinearLayout
                layout = createView(R.layout.edit_scene_screen_recy_item_layout) as LinearLayout
                val layout1 = layout.findViewById<RelativeLayout>(R.id.childTouch)
                val view1 = layout.findViewById<TextView>(R.id.nameChildTv)
                val view2 = layout.findViewById<ImageView>(R.id.devChildIv)
                val view3 = layout.findViewById<ImageView>(R.id.selectChildBt)
                view2.setImageResource(DevPic.show(noneLight[i]))
                view2.setColorFilter(ContextCompat.getColor(_dpInitCore,R.color.mainColor))
                layout.tag = i
                layout1.setOnClickListener {
                    if(addList.contains(noneLight[i])){
                        addList.remove(noneLight[i])
                    }else{
                        addList.add(noneLight[i])
                    }
                    refreshView()
                }
                if(addList.contains(noneLight[i])){
                    view3.setImageResource(R.mipmap.icon_seleted)
                }else{
                    view3.setImageResource(R.mipmap.icon_unseleted)
                }
                view1.text = noneLight[i].deviceName
                getHere().noneLightLin.addView(layout)
            }
            getHere().noneLightTouchLin.visibility = View.VISIBLE
            // The listener is set again on each rebuild. It toggles scene.isOpen, which the block
            // below also reads, so the open state survives rebuilds.
            getHere().noneLightTouchLin.setOnClickListener {
                scene!!.isOpen = !scene!!.isOpen
                if(scene!!.isOpen){
                    getHere().noneLightRotIv.rotation = 270f
                    getHere().noneLightLin.visibility = View.VISIBLE
                }else{
                    getHere().noneLightRotIv.rotation = 90f
                    getHere().noneLightLin.visibility = View.GONE
                }
            }

            if(noneLightAllSelectHas()){
                getHere().noneLightTouchSelectBt.setImageResource(R.mipmap.icon_seleted)
            }else{
                getHere().noneLightTouchSelectBt.setImageResource(R.mipmap.icon_unseleted)
            }
            if(scene!!.isOpen){
                getHere().noneLightRotIv.rotation = 270f
                getHere().noneLightLin.visibility = View.VISIBLE
            }else{
                getHere().noneLightRotIv.rotation = 90f
                getHere().noneLightLin.visibility = View.GONE
            }
        }else{
            getHere().noneLightTouchLin.visibility = View.GONE
        }
    }
    /**
     * Returns true when every ungrouped light is in addList. An empty noneLight also gives true (0
     * == 0), but here it is only called when the list is non-empty.
     */
    private fun noneLightAllSelectHas() : Boolean{
        var flag = 0
        noneLight.forEach { light ->
            if(addList.contains(light)){
                flag += 1
            }
        }
        return flag == noneLight.size
    }
    /**
     * Toggle for the ungrouped section: if all are selected it removes them all, otherwise it adds
     * the missing ones. Example: three ungrouped lights with two selected give a count of 2, not
     * 3, so the third is added; a second tap then removes all three.
     */
    private fun noneLightAllSelect() {
        var flag = 0
        noneLight.forEach { light ->
            if(addList.contains(light)){
                flag += 1
            }
        }
        if(flag == noneLight.size){
            noneLight.forEach { light ->
                if(addList.contains(light)){
                    addList.remove(light)
                }
            }
        }else{
            noneLight.forEach { light ->
                if(!addList.contains(light)){
                    addList.add(light)
                }
            }
        }
        refreshView()
    }
    /**
     * Same count as noneLightAllSelectHas, taken over group.get(); an empty group counts as fully
     * selected.
     */
    private fun noneLightAllGroupSelectHas(group: Group) : Boolean{
        var flag = 0
        group.get().forEach { light ->
            if(addList.contains(light)){
                flag += 1
            }
        }
        return flag == group.get().size
    }
    /**
     * Group toggle with the same rule as noneLightAllSelect, applied to all of group.get() rather
     * than only the rows shown, followed by a rebuild.
     */
    fun noneLightAllGroupSelect(group: Group) {
        var flag = 0
        group.get().forEach { light ->
            if(addList.contains(light)){
                flag += 1
            }
        }
        if(flag == group.get().size){
            group.get().forEach { light ->
                if(addList.contains(light)){
                    addList.remove(light)
                }
            }
        }else{
            group.get().forEach { light ->
                if(!addList.contains(light)){
                    addList.add(light)
                }
            }
        }
        refreshView()
    }
    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditSceneListScreen {
            // Returns a screen with scene still null, so the caller must assign scene before the
            // screen initialises.
            return EditSceneListScreen()
        }
    }
}
