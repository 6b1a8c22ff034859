/*
 * Sends a rename command to the light's mesh address, taking the name from the DeviceTable row
 * rather than from the light itself.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceRename(private val item:Light,private val dev:DeviceTable) : RunUi{
    override fun run() {
        Cmd.reName(item.meshAddress,dev.name)
    }
}
