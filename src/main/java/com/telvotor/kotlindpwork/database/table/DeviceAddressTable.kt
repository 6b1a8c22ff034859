package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * Represents a table of device addresses on the mesh
 */
data class DeviceAddressTable (
        var address: Int = 0,
        var keyUsername: String = ""
) : Serializable
