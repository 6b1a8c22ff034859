/*
 * Fills each row of the scan screen's first list from screen.lightList at the given position:
 * icon, name, signal strength, on/off switch and selection marks. Row interactions are delegated
 * to separate listener classes, each built with this binder and the row position. The last step
 * sets which control groups are visible from the screen's scanState and scanMode, so these two
 * fields must be current before the adapter redraws.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.util.DevPic
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton

/**
 * Binds the items of the scan screen's first light list.
 */
class ScanListItemBinder(val screen: ScanScreen) : UniversalAdapter.OnBindItemView {
    override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {
        val backBg = holder.vbi(R.id.backBgBt) as RelativeLayout
        val moreLin = holder.vbi(R.id.moreLin) as LinearLayout
        val moreLin2 = holder.vbi(R.id.moreLin2) as LinearLayout
        val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
        val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
        val rssiTv = holder.vbi(R.id.rssiTv) as TextView
        val swBt = holder.vbi(R.id.swBt) as SwitchButton
        // Every value is read from screen.lightList by position, so the list must hold at least
        // position + 1 entries when the adapter binds.
        itemIcon.setImageResource(DevPic.show(screen.lightList[position]))
        holder.setText(R.id.nameTv, screen.lightList[position].deviceName)
        // The raw rssi gets a "db" suffix, so -60 is shown as "-60db".
        rssiTv.text = "${screen.lightList[position].rssi}db"
        swBt.setEnableEffect(false)
        // Only an onOff of exactly 1 shows the switch as on; 0 or any other value shows it off.
        swBt.isChecked = screen.lightList[position].onOff == 1
        val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
        val selectIcon2 = holder.vbi(R.id.selectIcon2) as ImageView
        // Both selection icons show the same state because only one of moreLin and moreLin2 is
        // visible at a time.
        if (screen.lightList[position].selected) {
            selectIcon.setImageResource(R.mipmap.icon_seleted)
            selectIcon2.setImageResource(R.mipmap.icon_seleted)
        } else {
            selectIcon.setImageResource(R.mipmap.icon_unseleted)
            selectIcon2.setImageResource(R.mipmap.icon_unseleted)
        }
        // Listeners are replaced on every bind, so a recycled row acts on its new position rather
        // than the one it was first bound to.
        selectIcon.setOnClickListener(ItemSelectClick(
            this,
            position
        ))
        selectIcon2.setOnClickListener(ItemSelectClickTwo(
                this,
                position
        ))
        itemEditIcon.setOnClickListener(EditDeviceNameClick(
                this,
                position,
                holder
        ))
        backBg.setOnTouchListener(ItemLampTouch(
                this,
                position
        ))
        swBt.setOnCheckedChangeListener(ItemOnOffChange(
                this,
                position
        ))
        // While scanning the extra controls stay hidden; otherwise they depend on the scan mode
        if (screen.scanState) {
            moreLin.visibility = GONE
            moreLin2.visibility = GONE
            itemEditIcon.visibility = GONE
        } else {
            // Mode 0 shows the moreLin controls without the rename icon; every other mode value
            // shows moreLin2 together with the rename icon.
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
