/*
 * Defers assigning a device to the screen's selected group, which is read at run time and must be
 * non-null.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceInMeshSetGroup(
    private val scanScreen: ScanOneScreen,
    private val dev: DeviceTable
) : RunUi {
    override fun run() {
        Cmd.setGroup(dev.address, 1, scanScreen.selectGroup!!.meshAddress)
    }
}
