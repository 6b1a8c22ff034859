/*
 * Serializable energy figures, all starting at zero.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

class EnergyUsage : Serializable {
    var realPower = 0 // 实时功率
    var cost = 0f // 花费
    var yearCost = 0f
    var yearTraditionalCost = 0f
    var days = 0
    var traditionalPower = 0
    var workDuration = 0
    /**
     * This is the only field with a non-zero default, 40.
     */
    var maxPower: Int = 40
}
