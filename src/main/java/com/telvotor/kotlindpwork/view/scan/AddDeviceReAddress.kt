/*
 * Sends a re-address command with the light's mesh address, the new address ids and its MAC data,
 * then saves ids in preferences under the device mac joined by a comma to the current username.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.ShPrefUtil
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceReAddress(private val item:Light,private val ids:Int,private val dev:DeviceTable) : RunUi{
    override fun run() {
        Cmd.reAddress(item.meshAddress,ids,item.macData)
        ShPrefUtil.setPrefInt(dev.mac+","+CoreApp.nowKey.username,ids)
    }
}
