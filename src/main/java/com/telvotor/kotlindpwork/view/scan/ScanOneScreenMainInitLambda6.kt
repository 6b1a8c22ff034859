/*
 * Binds one row of the second device list from screen.lightList2, showing the same fields as the
 * first list's binder but with its handlers written inline. Selecting toggles the Light's selected
 * flag, then refreshes dpAdapter2 and the screen's count. The edit icon opens a text dialog, and
 * the confirmed name is stored on the Light and shown in the row. Touching the row background asks
 * canRunCmd before sending a lamp test to the Light's meshAddress. The switch records onOff and
 * then, if allowed, calls changeState.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.util.TouchExt
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton

class ScanOneScreenMainInitLambda6(private val screen: ScanOneScreen) : UniversalAdapter.OnBindItemView {
    override fun onBindItemViewHolder(holder: UniversalViewHolder, i: Int) {
        val backBgBt = holder.vbi(R.id.backBgBt) as RelativeLayout
        val moreLin = holder.vbi(R.id.moreLin) as LinearLayout
        val moreLin2 = holder.vbi(R.id.moreLin2) as LinearLayout
        val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
        val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
        val rssiTv = holder.vbi(R.id.rssiTv) as TextView
        val swBt = holder.vbi(R.id.swBt) as SwitchButton
        itemIcon.setImageResource(DevPic.show(screen.lightList2[i] as Light))
        holder.setText(R.id.nameTv, (screen.lightList2[i] as Light).deviceName)
        rssiTv.text = "${(screen.lightList2[i] as Light).rssi}db"
        swBt.setEnableEffect(false)
        swBt.isChecked = (screen.lightList2[i] as Light).onOff == 1
        val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
        val selectIcon2 = holder.vbi(R.id.selectIcon2) as ImageView
        if ((screen.lightList2[i] as Light).selected) {
            selectIcon.setImageResource(R.mipmap.icon_seleted)
            selectIcon2.setImageResource(R.mipmap.icon_seleted)
        } else {
            selectIcon.setImageResource(R.mipmap.icon_unseleted)
            selectIcon2.setImageResource(R.mipmap.icon_unseleted)
        }
        // Both select icons run the same toggle. notifyDataSetChanged rebinds every row, which
        // repaints both icons from the new flag, and refreshNum runs afterwards so it sees the
        // updated value.
        selectIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (screen.lightList2[i] as Light).selected = !(screen.lightList2[i] as Light).selected
                screen.dpAdapter2.notifyDataSetChanged()
                screen.refreshNum()
            }
        })
        selectIcon2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (screen.lightList2[i] as Light).selected = !(screen.lightList2[i] as Light).selected
                screen.dpAdapter2.notifyDataSetChanged()
                screen.refreshNum()
            }
        })
        itemEditIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a confirm button is added to this dialog, and the name changes only from
                // its callback.
                DpEditTextDialogScreen.create()
                    .setTitle(screen.getString(R.string.修改设备名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(screen.context, screen.getString(R.string.确定),
                        object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(dialog: DialogScreen<ViewBinding>, s: String) {
                                // Names longer than the device limit are cut to at most maxStrLen bytes
                                var btStr: ByteArray
                                // The limit counts UTF-8 bytes, not characters: a name of two
                                // three-byte characters is 6 bytes, so a limit of 4 keeps only the
                                // first whole character, 3 bytes.
                                if (s.toByteArray(Charsets.UTF_8).size > WorkCore.maxStrLen) {
                                    btStr = WorkCore.cutName(s.toByteArray(Charsets.UTF_8))
                                } else {
                                    btStr = s.toByteArray(Charsets.UTF_8)
                                }
                                (screen.lightList2[i] as Light).editName = true
                                (screen.lightList2[i] as Light).deviceName = String(btStr, Charsets.UTF_8)
                                // The text is set directly on this holder rather than by notifying
                                // the adapter, so only this row's name view changes.
                                holder.setText(R.id.nameTv, String(btStr, Charsets.UTF_8))
                                dialog.close()
                            }
                        })
                    .open(screen.fragmentManager())
            }
        })
        backBgBt.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The view and event are asserted non-null, and doThing is the action handed to
                // alpTouch. The command check inside it runs each time doThing fires, not at bind
                // time.
                return TouchExt.alpTouch(v!!, event!!, object : TouchExt.TouchExtListener {
                    override fun doThing() {
                        // canRunCmd is asked with 1 and this Light; when it returns false, no test
                        // command is sent.
                        if (!screen.canRunCmd(1, screen.lightList2[i] as Light)) return
                        Cmd.testLamp((screen.lightList2[i] as Light).meshAddress)
                    }
                })
            }
        })
        swBt.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                (screen.lightList2[i] as Light).onOff = if (isChecked) 1 else 0
                if (!screen.canRunCmd(1, screen.lightList2[i] as Light)) return
                (screen.lightList2[i] as Light).changeState()
            }
        })
        // These are the same visibility rules as the first list; while scanning, moreLin2 keeps
        // whatever visibility it already had.
        if (screen.scanState) {
            moreLin.visibility = View.GONE
            itemEditIcon.visibility = View.GONE
        } else {
            if (screen.scanMode == 0) {
                moreLin.visibility = View.VISIBLE
                moreLin2.visibility = View.GONE
                itemEditIcon.visibility = View.GONE
            } else {
                moreLin.visibility = View.GONE
                moreLin2.visibility = View.VISIBLE
                itemEditIcon.visibility = View.VISIBLE
            }
        }
    }
}
