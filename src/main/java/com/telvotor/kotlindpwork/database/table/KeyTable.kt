/*
 * A serializable user account record holding credentials, nickname, permission grade and time.
 */
package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * Every property has a default, so the class also has a no-argument constructor.
 */
data class KeyTable(
    var username: String = "", // 用户名
    var password: String = "", // 登录密码
    var name: String = "", //  用户昵称
    var grade: Int = 0, // 用户权限等级
    var time: Double = 0.0 // 时间
) : Serializable
