/*
 * Calls the screen's refreshNum, then tells both list adapters that their data changed so both
 * lists redraw.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi

class AddDeviceRefresh(private val screen: ScanScreen) : RunUi{

    override fun run() {
        screen.refreshNum()
        screen.dpAdapter.notifyDataSetChanged()
        screen.dpAdapter2.notifyDataSetChanged()
    }

}
