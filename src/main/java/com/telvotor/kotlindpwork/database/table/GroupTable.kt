package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * Represents a database table for a group
 */
data class GroupTable (
        var sid: Int = 0,
        var keyUsername: String = "",
        var name: String = ""
) : Serializable
