/*
 * Serializable record of sid, hue, saturation and mainType, each defaulting to zero.
 */
package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

data class AtmosphereTable (
    var sid: Int = 0,
    var hue: Int = 0,
    var saturation: Int = 0,
    var mainType: Int = 0
): Serializable
