package com.telvotor.kotlindpwork.view

import com.telink.sim.SimMesh
import com.telvotor.kotlindpwork.service.TelinkLightService

/** What the simulated light at mesh [address] holds now: its node's field [field] in the mesh stand-in. */
fun lightHolds(address: Int, field: String): Any? {
    val adapter = TelinkLightService.Instance().adapter
    val mesh = adapter.javaClass.getDeclaredMethod("mesh").apply { isAccessible = true }.invoke(adapter) as SimMesh
    val node = mesh.nodes.first { it.address == address }
    return SimMesh.Node::class.java.getDeclaredField(field).apply { isAccessible = true }.get(node)
}
