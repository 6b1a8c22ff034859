/*
 * Fills each lamp list row from screen.lightList2 at that row's position: name text, an icon
 * chosen by DevPic, and an on/off switch whose listener carries the row's position and lamp.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.util.DevPic
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton

internal class LampItemBinder(private val screen: LampListScreen):UniversalAdapter.OnBindItemView{
    override fun onBindItemViewHolder(holder: UniversalViewHolder?, position: Int) {
        // Rows read lightList2, so a position past its end throws.
        val lamp: Light = screen.lightList2!![position]
        val itemIcon = holder!!.vbi(R.id.itemIcon) as ImageView
        val sw = holder!!.vbi(R.id.sw) as SwitchButton
        val name = holder!!.vbi(R.id.nameTv) as TextView
        name.text = lamp.deviceName
        sw.visibility = View.VISIBLE
        itemIcon.setImageResource(DevPic.show(lamp))
        // onOff 1 shows checked; any other value shows unchecked.
        sw.isChecked = lamp.onOff==1
        sw.setEnableEffect(false)
        // A new listener on each bind replaces the one left from the view's previous position.
        sw.setOnCheckedChangeListener(LampGroupSwitchListener(screen,position,lamp))
    }
}
