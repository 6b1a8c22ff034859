package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * 描述：用户对应背景图
 */
data class MapTable(
    var keyUsername: String = "", // 用户号码
    var imageName: String = "", // 图片名称
    var info: String = "" // 图片信息
) : Serializable
