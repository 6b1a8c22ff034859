package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * Represents a database table for a device
 */
data class DeviceTable (
        var mac: String = "",
        var name: String = "",
        var mainType: Int = 0,
        var address: Int = 0,
        var secondaryType: Int = 0,
        var key_username: String = ""
) : Serializable
