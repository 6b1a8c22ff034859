/*
 * Sends a group command with the light's mesh address, a fixed 1 and selectGroup's mesh address;
 * selectGroup must be set before run, or !! throws.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceSetGroup(private val screen: ScanScreen,private val item:Light) : RunUi{
    override fun run() {
        Cmd.setGroup(item.meshAddress,1,screen.selectGroup!!.meshAddress)
    }
}
