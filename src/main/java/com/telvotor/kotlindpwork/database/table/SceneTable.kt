package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * 描述：场景表
 */
data class SceneTable(
    var sid: Int = 0, // 场景ID
    var keyUsername: String = "", //  用户号码
    var name: String = "" // 场景名称
) : Serializable
