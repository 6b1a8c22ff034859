/*
 * DTime timer callback that builds Bluetooth LE scan parameters from the current mesh's factory
 * name, limits the scan to ten seconds, and starts it through the shared Telink light service.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telink.bluetooth.light.LeScanParameters

object LeScanStarter : DTime.DTimeUtilListener {
    override fun run() {
        val parameters = LeScanParameters.create()
        parameters.setMeshName(CoreApp.mesh.factoryName)
        parameters.setOutOfMeshName("out_of_mesh")
        parameters.setTimeoutSeconds(10)
        parameters.setScanMode(false)
        TelinkLightService.Instance().startScan(parameters)
    }
}
