/*
 * Serializable user profile in which every field has a default, so UserBean() builds an empty
 * profile.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

/**
 * Only headerPath and bgPath are nullable, and isSuper and loginIsEffective are held as strings.
 */
data class UserBean(
    var id: Int = 0,
    var userId: String = "",
    var username: String = "",
    var headerPath: String? = null,
    var bgPath: String? = null,
    var nickname: String = "",
    var signature: String = "",
    var isSuper: String = "",
    var position: String = "",
    var lat: String = "",
    var log: String = "",
    var loginIsEffective: String = "",
    var email: String = ""
) : Serializable
