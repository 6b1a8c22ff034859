/*
 * Defers a key change on a stored device, sending whatever CoreApp.nowKey holds when run()
 * executes rather than when the object is built.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceInMeshReKey(private val dev: DeviceTable) : RunUi {
    override fun run() {
        Cmd.reKey(dev.address, CoreApp.nowKey)
    }
}
