/*
 * Defers a re-address command for a scanned light until its run() is called.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceInMeshReAddress(private val item: Light, private val dev: DeviceTable) : RunUi {
    override fun run() {
        // Throws NullPointerException when the light has no macData.
        Cmd.reAddress(item.meshAddress, dev.address, item.macData!!)
    }
}
