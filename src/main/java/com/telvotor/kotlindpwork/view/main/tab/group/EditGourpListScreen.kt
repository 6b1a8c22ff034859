/*
 * Lets the user rename a group and choose which lights belong to it. mainInit seeds addList with
 * the group's current members, fills lightList with every known light, and binds a three-column
 * grid whose check icons toggle entries in addList. The settings button then applies the
 * difference between addList and the group's membership to each light from a background coroutine,
 * asks for a group fetch, waits, and closes the screen. An EventRun of type 0 reloads the light
 * list while the screen is at least started.
 */
package com.telvotor.kotlindpwork.view.main.tab.group

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.github.florent37.viewanimator.AnimationListener
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.EditGroupListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.prohua.universal.UniversalViewHolder
import com.telink.bluetooth.light.ConnectionStatus
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@DpStatus(blackFont = false)
class EditGourpListScreen : BaseScreenKt<EditGroupListScreenLayoutBinding>() {

    /**
     * Must be set before mainInit runs, because mainInit dereferences it with !! and would throw
     * on null.
     */
    var group: Group? = null
    private lateinit var dpAdapter: DpAdapter
    private var loadingDialog: LoadingDialog? = null

    private var lightList = mutableListOf<Light>()
    /**
     * Selected lights. addInGroup compares it with group.get() to decide what to send, and
     * membership is checked with contains, so it relies on Light equality.
     */
    private var addList = mutableListOf<Light>()
    override fun mainInit() {

        here.devTi.setText(group?.groupTable?.name)
        // Starting from the current members means untouched lights produce no add or remove
        // command later.
        addList.addAll(group!!.get())
        refreshLight()
        here.nameBt.setOnClickListener {
            DpEditTextDialogScreen.create()
                    .setTitle(getString(R.string.修改名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(context, getString(R.string.确定), object : DpEditTextDialogScreen.ButtonClickListener {
                        override fun click(screen: DialogScreen<ViewBinding>, s: String) {

                            // Cut the name down to the maximum byte length
                            val bytes = if (s.toByteArray().size > WorkCore.maxStrLen) {
                                WorkCore.cutName(s.toByteArray())
                            } else {
                                s.toByteArray()
                            }
                            group?.groupTable!!.name = String(bytes)
                            group?.light!!.deviceName = String(bytes)

                            here.devTi.setText(group?.groupTable!!.name)
                            group?.apply {
                                // Entries in the Groups singleton with the same sid get the new
                                // name before the table is saved through DatabaseHelper.
                                Groups.getInstance().get().forEach {
                                    if (it.groupTable.sid == group!!.groupTable.sid) {
                                        it.groupTable.name = group!!.groupTable.name
                                    }
                                }
                                DatabaseHelper.get().updateGroup(group!!.groupTable)
                            }

                            EventRun(EventRun.refreshGroup, group)
                            screen.close()
                        }

                    }).open(fragmentManager())
        }

        here.selectBt.setOnClickListener {
            allSelectDev()
        }

        here.backBt.setOnClickListener {
            pop()
        }

        here.settingBt.setOnClickListener {

            addInGroup()
        }

        dpAdapter = DpAdapter.newLine(context, lightList, R.layout.edit_group_screen_recy_item_layout)
                .itemView { holder: UniversalViewHolder, i: Int ->


                    val data = lightList[i]
                    val itemIcon = holder.vbi<ImageView>(R.id.itemIcon)

                    val selectBt = holder.vbi<ImageView>(R.id.selectBt)

                    val nameTv = holder.vbi<TextView>(R.id.nameTv);

                    nameTv.text = data.deviceName
                    // Both states use the same icon. Offline lights get grey text and no tint,
                    // while online lights get white text and a mainColor tint.
                    if (data.connectionStatus == ConnectionStatus.OFFLINE) {
                        itemIcon.setImageResource(R.mipmap.ark_light_offline)
                        itemIcon.clearColorFilter()
                        nameTv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorGray))
                    } else {
                        itemIcon.setImageResource(R.mipmap.ark_light_offline)
                        nameTv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorWhite))

                        itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore as Context, R.color.mainColor))


                    }

                    // The check icon mirrors addList on every bind, which is why the toggle below
                    // rebinds the whole list.
                    if (addList.contains(data)) {
                        selectBt.setImageResource(R.mipmap.icon_seleted)
                    } else {
                        selectBt.setImageResource(R.mipmap.icon_unseleted)
                    }
                    // Toggling only changes the local selection. Nothing is sent to the light
                    // until the settings button runs addInGroup.
                    selectBt.setOnClickListener {
                        if (addList.contains(data)) {
                            addList.remove(data)
                        } else {
                            addList.add(data)
                        }
                        dpAdapter.notifyDataSetChanged()
                    }

                }
        here.dpRecycler.layoutManager = GridLayoutManager(context, 3)
        here.dpRecycler.adapter = dpAdapter

        // Delivered on the main dispatcher while the screen is STARTED. Type 0 refreshes the grid
        // from the Lights singleton.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent<EventRun>(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) {
                    if (it.type == 0) {
                        refreshLight()
                        dpAdapter.notifyDataSetChanged()
                    }
                }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    private fun addInGroup() {

        // The dialog is kept in a field so the coroutine can close it when the work finishes.
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java)
                .open(fragmentManager()) as LoadingDialog
        // A snapshot is taken because a type 0 event can clear and refill lightList while the
        // coroutine is iterating.
        var list = mutableListOf<Light>()
        list.addAll(lightList)

        GlobalScope.launch {

            list.forEach {
                // Lights selected but not yet in the group get addGroup with the group's
                // meshAddress. Members that were deselected get removeGroup. Lights in both or in
                // neither get no command. Each command is followed by a 300 ms pause, so three
                // changes take about 0.9 s before the fetch.
                if (addList.contains(it) && !group!!.get().contains(it)) {
                    it.addGroup(group!!.light.meshAddress)
                    group!!.get().add(it)
                    delay(300)
                } else if (!addList.contains(it) && group!!.get().contains(it)) {
                    it.removeGroup(group!!.light.meshAddress)
                    group!!.get().remove(it)
                    delay(300)
                }
            }
            // Only the first known light, if there is one, is asked to fetch all groups. The 5 s
            // wait gives time for replies before the refresh event.
            Lights.getInstance().lights().firstOrNull()?.fetchGroupAll()
            delay(5000)
            EventRun(EventRun.refreshGroup, group)
            // Closing the dialog has to happen on the UI thread. The screen pops only after the
            // dialog's close animation stops.
            runUi(RunUi {
                loadingDialog?.closeEx(AnimationListener.Stop {
                    pop()
                })
            })
        }

    }

    /**
     * Replaces any previous selection with every light currently listed.
     */
    private fun allSelectDev() {
        addList.clear()
        addList.addAll(lightList)
        dpAdapter.notifyDataSetChanged()
    }

    /**
     * Copies the Lights singleton into lightList in place, so the adapter keeps the same list
     * object. It does not notify the adapter; the event handler does that after calling it. When
     * no lights exist, nullLin is shown as the empty placeholder.
     */
    private fun refreshLight() {
        var lights = Lights.getInstance().lights()
        var list1 = mutableListOf<Light>()
        var list2 = mutableListOf<Light>()
        list1.addAll(lights)
        list2.addAll(list1)
        lightList.clear()
        if (list1.size > 0) {
            lightList.addAll(list2)
            here.nullLin.visibility = View.GONE
        } else {
            here.nullLin.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditGourpListScreen()
    }
}
