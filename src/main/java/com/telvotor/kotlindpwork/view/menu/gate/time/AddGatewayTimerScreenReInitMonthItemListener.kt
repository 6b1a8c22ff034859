/*
 * When the month changes, this reads the year and month strings from timeList1 and timeList2 at
 * the wheels' current positions. It parses them and rebuilds the day wheel through
 * reInitWeelViewDay, so the day range follows both values.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.telvotor.kotlindpwork.databinding.AddGatewayTimerScreenLayoutBinding
import com.contrarywind.listener.OnItemSelectedListener

internal class AddGatewayTimerScreenReInitMonthItemListener
//月份选中
(private val binding: AddGatewayTimerScreenLayoutBinding, private val owner: AddGatewayTimerScreen, private val year: Int) : OnItemSelectedListener {
    override fun onItemSelected(i: Int) {
        owner.reInitWeelViewDay(Integer.parseInt(owner.timeList1[binding.wheelView1.currentItem]), Integer.parseInt(owner.timeList2[binding.wheelView2.currentItem]))
    }
}
