package com.telvotor.kotlindpwork.bean

import java.io.Serializable
import java.util.Date

/**
 * 数据库信息表
 */
data class UserDataBaseBean (
    var id: Int = 0,
    var userId: String = "",
    var username: String = "",
    var dataBasePath: String?=null, // 数据库名路径
    var createTime: java.util.Date?= null, // 创建时间
    var modifyTime: java.util.Date?= null, // 修改时间
    ):Serializable
