/*
 * When the year changes, this reads the year string from timeList1 at wheelView1's current
 * position, parses it, and rebuilds the month wheel through reInitWeelViewMonth.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.telvotor.kotlindpwork.databinding.AddGatewayTimerScreenLayoutBinding
import com.contrarywind.listener.OnItemSelectedListener

internal class AddGatewayTimerScreenReInitYearItemListener
//年份选中
(private val binding: AddGatewayTimerScreenLayoutBinding, private val owner: AddGatewayTimerScreen) : OnItemSelectedListener {
    override fun onItemSelected(i: Int) {
        // parseInt throws NumberFormatException if the selected entry is not numeric.
        owner.reInitWeelViewMonth(Integer.parseInt(owner.timeList1[binding.wheelView1.currentItem]))
    }
}
