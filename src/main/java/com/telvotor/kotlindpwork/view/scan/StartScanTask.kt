/*
 * Starts a Bluetooth LE scan for lights when a DTime timer fires. The scan is limited to the
 * current mesh's factory name and uses a fixed out-of-mesh name.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telink.bluetooth.light.LeScanParameters

internal object StartScanTask: DTime.DTimeUtilListener {

    override fun run() {
        val params = LeScanParameters.create()
        params.setMeshName(CoreApp.mesh.factoryName)
        params.setOutOfMeshName("out_of_mesh")
        // 5 * 72 gives a 360-second scan timeout.
        params.setTimeoutSeconds(5 * 72)
        params.setScanMode(false)
        // All scan settings must be applied to params before this call, since the service receives
        // the finished object.
        TelinkLightService.Instance().startScan(params)
    }

}
