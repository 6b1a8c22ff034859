/*
 * Binds the rows of the scan screen's second list from screen.lightList2, using the same layout
 * and visibility rules as the first list's binder. Unlike that binder, all row handlers are inline
 * lambdas that change the light in lightList2 directly. Selection toggles redraw the whole second
 * adapter, renaming goes through a text dialog and updates the row in place, and touching the row
 * or flipping its switch sends a command to the light only when screen.canRunCmd allows it.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.util.TouchExt
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton

/**
 * Binds the items of the scan screen's second light list.
 */
class ScanListItemBinder2(private val screen: ScanScreen) : UniversalAdapter.OnBindItemView {
    override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {
        val backBg = holder.vbi(R.id.backBgBt) as RelativeLayout
        val moreLin = holder.vbi(R.id.moreLin) as LinearLayout
        val moreLin2 = holder.vbi(R.id.moreLin2) as LinearLayout
        val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
        val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
        val rssiTv = holder.vbi(R.id.rssiTv) as TextView
        val swBt = holder.vbi(R.id.swBt) as SwitchButton
        itemIcon.setImageResource(DevPic.show(screen.lightList2[position]))
        holder.setText(R.id.nameTv, screen.lightList2[position].deviceName)
        rssiTv.text = "${screen.lightList2[position].rssi}db"
        swBt.setEnableEffect(false)
        swBt.isChecked = screen.lightList2[position].onOff == 1
        val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
        val selectIcon2 = holder.vbi(R.id.selectIcon2) as ImageView
        if (screen.lightList2[position].selected) {
            selectIcon.setImageResource(R.mipmap.icon_seleted)
            selectIcon2.setImageResource(R.mipmap.icon_seleted)
        } else {
            selectIcon.setImageResource(R.mipmap.icon_unseleted)
            selectIcon2.setImageResource(R.mipmap.icon_unseleted)
        }
        // Toggles the flag and then redraws all of dpAdapter2, so this icon and its twin both pick
        // up the new state before screen.refreshNum() runs.
        selectIcon.setOnClickListener {
            screen.lightList2[position].selected = !screen.lightList2[position].selected
            screen.dpAdapter2.notifyDataSetChanged()
            screen.refreshNum()
        }
        // This handler is the same as the one above, so the row behaves the same whichever icon is
        // visible.
        selectIcon2.setOnClickListener {
            screen.lightList2[position].selected = !screen.lightList2[position].selected
            screen.dpAdapter2.notifyDataSetChanged()
            screen.refreshNum()
        }
        itemEditIcon.setOnClickListener {
            DpEditTextDialogScreen
                    .create()
                    .setTitle(screen.getString(R.string.修改设备名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(screen.getContext(),
                            screen.getString(R.string.确定),
                            object : DpEditTextDialogScreen.ButtonClickListener {
                                // The dialog's newName is the raw text entered; no check is made
                                // for an empty name.
                                override fun click(dialog: DialogScreen<ViewBinding>, newName: String) {
                                    // Truncate the UTF-8 bytes of the name to the maximum length
                                    val newName2 = if (newName.toByteArray().size > WorkCore.maxStrLen) {
                                        // The limit is counted in bytes, not characters: a name of
                                        // four Chinese characters is 12 UTF-8 bytes, so it is
                                        // measured against WorkCore.maxStrLen as 12.
                                        String(WorkCore.cutName(newName.toByteArray()))
                                    } else {
                                        String(newName.toByteArray())
                                    }
                                    // editName is set along with the new name, and the row text is
                                    // changed directly on the holder instead of through an adapter
                                    // refresh.
                                    screen.lightList2[position].editName = true
                                    screen.lightList2[position].deviceName = newName2
                                    holder.setText(R.id.nameTv, newName2)
                                    dialog.close()
                                }
                            })
                    .open(screen.fragmentManager())
        }
        backBg.setOnTouchListener { v, event ->
            TouchExt.alpTouch(v, event, object :
                TouchExt.TouchExtListener {
                override fun doThing() {
                    // Passes 1 here and 2 in the switch handler; when canRunCmd refuses, the test
                    // command is not sent.
                    if (!screen.canRunCmd(1, screen.lightList2[position])) {
                        return
                    }
                    Cmd.testLamp(screen.lightList2[position].meshAddress)
                }
            })
        }
        swBt.setOnCheckedChangeListener { view, isChecked ->
            screen.lightList2[position].onOff = if (isChecked) 1 else 0
            if (!screen.canRunCmd(2, screen.lightList2[position])) {
                return@setOnCheckedChangeListener
            }
            // changeState() is called only after the new onOff value is stored, so it sees the
            // switch's new position.
            screen.lightList2[position].changeState()
        }
        // While scanning the extra controls stay hidden; otherwise they depend on the scan mode
        if (screen.scanState) {
            moreLin.visibility = GONE
            moreLin2.visibility = GONE
            itemEditIcon.visibility = GONE
        } else {
            if (screen.scanMode == 0) {
                moreLin.visibility = VISIBLE
                moreLin2.visibility = GONE
                itemEditIcon.visibility = GONE
            } else {
                moreLin.visibility = GONE
                moreLin2.visibility = VISIBLE
                itemEditIcon.visibility = VISIBLE
            }
        }

    }

}
