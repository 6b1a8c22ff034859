/*
 * Fills one row of the first device list from screen.lightList at position i: the DevPic icon,
 * name, signal text, switch state and both select icons, then attaches click, touch and switch
 * handlers built from the screen and that position. Which row controls show depends on the
 * screen's scanState and scanMode as they are at bind time, so a row only reflects a change to
 * either once it is bound again.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.util.DevPic
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton

class ScanOneScreenMainInitLambda5(private val screen: ScanOneScreen) : UniversalAdapter.OnBindItemView {
    override fun onBindItemViewHolder(holder: UniversalViewHolder, i: Int) {
        val backBgBt = holder.vbi(R.id.backBgBt) as RelativeLayout
        val moreLin = holder.vbi(R.id.moreLin) as LinearLayout
        val moreLin2 = holder.vbi(R.id.moreLin2) as LinearLayout
        val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
        val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
        val rssiTv = holder.vbi(R.id.rssiTv) as TextView
        val swBt = holder.vbi(R.id.swBt) as SwitchButton
        itemIcon.setImageResource(DevPic.show(screen.lightList[i] as Light))
        holder.setText(R.id.nameTv, (screen.lightList[i] as Light).deviceName)
        // Signal strength gets a "db" suffix; for example, rssi -62 shows as "-62db".
        rssiTv.text = "${(screen.lightList[i] as Light).rssi}db"
        swBt.setEnableEffect(false)
        // The switch shows on only when onOff is exactly 1; 0 or any other value shows it off.
        swBt.isChecked = (screen.lightList[i] as Light).onOff == 1
        val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
        val selectIcon2 = holder.vbi(R.id.selectIcon2) as ImageView
        // Both select icons always get the same image, so whichever one the current mode shows
        // matches the Light's selected flag.
        if ((screen.lightList[i] as Light).selected) {
            selectIcon.setImageResource(R.mipmap.icon_seleted)
            selectIcon2.setImageResource(R.mipmap.icon_seleted)
        } else {
            selectIcon.setImageResource(R.mipmap.icon_unseleted)
            selectIcon2.setImageResource(R.mipmap.icon_unseleted)
        }
        // Each handler gets position i as it is at this bind and uses it to index the list when it
        // fires.
        selectIcon.setOnClickListener(LightSelectClickListener(screen, i))
        selectIcon2.setOnClickListener(LightSelectClickListener2(screen, i))
        itemEditIcon.setOnClickListener(DeviceNameClickListener(screen, i, holder))
        backBgBt.setOnTouchListener(LightTouchListener(screen, i))
        swBt.setOnCheckedChangeListener(LightSwitchListener(screen, i))
        // While scanning, only moreLin and the edit icon are hidden, and moreLin2 is not set here.
        // Otherwise scanMode 0 shows moreLin, and any other mode shows moreLin2 with the edit
        // icon.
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
