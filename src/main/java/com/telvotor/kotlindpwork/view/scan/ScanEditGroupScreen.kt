/*
 * Shows a single-choice list of group addresses and returns the chosen one to a caller. mainInit
 * builds seventeen placeholder Light entries, one with address 0 and sixteen group addresses. It
 * then binds them to a vertical RecyclerView that marks the row matching selectLight. Tapping a
 * row moves the selection, and addBt passes it to scanEditGroupListener before closing.
 */
package com.telvotor.kotlindpwork.view.scan

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.ScanEditGroupScreenLayoutBinding
import com.prohua.universal.UniversalAdapter

@DpStatus(blackFont = false)
class ScanEditGroupScreen : BaseScreenKt<ScanEditGroupScreenLayoutBinding>() {
    private lateinit var dpAdapter: DpAdapter
    private var lightList: ArrayList<Light> = ArrayList()
    /**
     * May be set by the caller before the screen opens. Rows are matched to it by meshAddress, so
     * it need not be one of this list's objects.
     */
    var selectLight: Light? = null
    override fun mainInit() {
        val here = getHere()
        val light0 = Light()
        light0.meshAddress = 0
        light0.deviceName = getString(R.string.未分组)
        lightList.add(light0)
        // Indices 1 to 16 give addresses 32769 to 32784. For example, index 3 gives address 32771
        // and a name made of the R.string.分组 text followed by "3".
        for (index in 1 until 17){
            val light = Light()
            light.meshAddress = 32768 + index
            light.deviceName = getString(R.string.分组) + index
            lightList.add(light)
        }



        // Without a preset, the first entry (address 0) is selected. This keeps selectLight
        // non-null by the time rows bind or addBt is tapped.
        if (selectLight == null){
            selectLight = lightList[0]
        }
        dpAdapter = DpAdapter.newLine(this.context,lightList,R.layout.scan_edit_group_screen_recy_item_layout)
            .itemView(UniversalAdapter.OnBindItemView { holder, i ->
                holder.setText(R.id.nameTv,lightList[i].deviceName)

                val backBgBt = holder.vbi(R.id.backBgBt) as RelativeLayout
                val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
                backBgBt.setOnClickListener {
                    // The whole list redraws so the previous row loses its selected icon and the
                    // new row gains it.
                    selectLight = lightList[i]
                    dpAdapter.notifyDataSetChanged()
                }

                if (lightList[i].meshAddress == selectLight!!.meshAddress){
                    selectIcon.setImageResource(R.mipmap.icon_seleted)
                }else{
                    selectIcon.setImageResource(R.mipmap.icon_unseleted)
                }
            })
        here.dpRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter

        here.backBt.setOnClickListener {
            pop()
        }
        here.addBt.setOnClickListener {
            // The screen closes whether or not a listener has been set.
            if (scanEditGroupListener != null){
                scanEditGroupListener!!.selectGroup(selectLight!!)
            }
            pop()
        }
    }
    interface ScanEditGroupListener{
        fun selectGroup(light: Light)
    }
    var scanEditGroupListener:ScanEditGroupListener? = null

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
    override fun isSwipe(): Boolean {
        return false
    }
}
