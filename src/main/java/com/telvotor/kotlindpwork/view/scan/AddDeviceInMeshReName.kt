/*
 * Defers a rename command for a stored device, sending the name field as it reads when run() is
 * called.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceInMeshReName(private val dev: DeviceTable) : RunUi {
    override fun run() {
        // A null device name throws here.
        Cmd.reName(dev.address, dev.name!!)
    }
}
