/*
 * When run, sends a re-key command with ids and CoreApp's current nowKey.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.event.Cmd

class AddDeviceReKey(private val ids:Int) : RunUi{
    override fun run() {
        Cmd.reKey(ids,CoreApp.nowKey)
    }

}
