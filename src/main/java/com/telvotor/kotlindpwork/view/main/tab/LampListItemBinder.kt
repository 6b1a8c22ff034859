/*
 * Binds one row of lampScreen.lightList into a reused holder. Styling is applied in layers, and
 * each later layer overrides the earlier ones. First comes online or offline state, then the
 * 0xffff row's rules based on the Lights online count, then delete mode when lampScreen.isLong is
 * 1. Each successful bind ends by attaching new delete, switch and touch listeners for that row's
 * light.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.util.DevPic
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton
import com.telink.bluetooth.light.ConnectionStatus

open class LampListItemBinder(private val lampScreen: LampListScreen): UniversalAdapter.OnBindItemView {

    override fun onBindItemViewHolder(holder: UniversalViewHolder, position: Int) {
        // A position past the end of lightList binds nothing. The rebuild and adapter refresh are
        // posted to the item view, so they run after this bind call returns rather than inside it.
        if(position>=lampScreen.lightList.size)
        {
            holder.itemView.post {
                lampScreen.refreshLight()
                lampScreen.lampLinData()
                lampScreen.dpAdapter.notifyDataSetChanged()//通知adapter刷新
            }
            return
        }
        val light: Light = lampScreen.lightList[position]
        val bg: LinearLayout = holder.vbi(R.id.bgItem) as LinearLayout
        val icon: ImageView = holder.vbi(R.id.itemIcon) as ImageView
        val delBT: ImageView = holder.vbi(R.id.delBt) as ImageView
        val sw: SwitchButton = holder.vbi(R.id.sw) as SwitchButton
        val offTv = holder.vbi(R.id.offTv) as TextView
        val classification: TextView = holder.vbi(R.id.nameTv) as TextView
        classification.text = light.deviceName
        sw.setEnableEffect(false)
        if (light.connectionStatus == ConnectionStatus.OFFLINE)
        {
            icon.setImageResource(DevPic.show(light))
            sw.visibility = View.GONE
            offTv.visibility = View.VISIBLE
            classification.setTextColor(ContextCompat.getColor(lampScreen._dpInitCore!!,R.color.textColorGray))
            icon.clearColorFilter()
        }
        else
        {
            sw.visibility = View.VISIBLE
            offTv.visibility = View.GONE
            icon.setImageResource(DevPic.show(light))
            classification.setTextColor(ContextCompat.getColor(lampScreen._dpInitCore!!,R.color.textColorWhite))
            icon.clearColorFilter()

            // The switch shows onOff, where 1 is checked and any other value is unchecked.
            sw.setChecked(light.onOff==1)
        }
        // For the 0xffff row the online state is derived, not read from the light. With
        // getOnlineCount() of 2 it is set ON and shown with its switch. With 0 it is set OFFLINE,
        // so LampItemTouchListener then ignores releases on it.
        if (light.meshAddress == 0xffff)
        {
            classification.text = lampScreen.getString(R.string.所有灯)
            if (Lights.getInstance().getOnlineCount() > 0)
            {
                sw.visibility = View.VISIBLE
                offTv.visibility = View.GONE
                icon.setImageResource(R.mipmap.ark_light_offline)
                light.connectionStatus = ConnectionStatus.ON
                icon.setImageResource(R.mipmap.tab_1_h)
                icon.setColorFilter(ContextCompat.getColor(lampScreen._dpInitCore!!,R.color.mainColor))
                sw.setChecked(light.onOff==1)
                classification.setTextColor(ContextCompat.getColor(lampScreen._dpInitCore!!,R.color.textColorWhite))
            }
            else
            {
                light.connectionStatus = ConnectionStatus.OFFLINE
                icon.setImageResource(R.mipmap.ark_light_offline)
                classification.setTextColor(ContextCompat.getColor(lampScreen._dpInitCore!!,R.color.textColorGray))
                sw.visibility = View.GONE
                offTv.visibility = View.VISIBLE
            }
        }
        // Delete mode hides both the switch and the offline label, whatever the state layers above
        // set.
        if (lampScreen.isLong==1)
        {
            delBT.visibility = View.VISIBLE
            offTv.visibility = View.GONE
            sw.visibility = View.GONE
        }
        else
        {
            delBT.visibility = View.GONE
        }
        // Listeners are replaced on every bind because the same holder is reused for other lights.
        delBT.setOnClickListener(LampDeleteClickListener(lampScreen, light))
        sw.setOnCheckedChangeListener(LampOnOffListener(light))
        bg.setOnTouchListener(LampItemTouchListener(lampScreen, light))
    }
}
