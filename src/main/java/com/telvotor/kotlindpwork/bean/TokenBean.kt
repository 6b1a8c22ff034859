/*
 * Serializable data class pairing ids and a token with a nested UserBean, which is also
 * Serializable.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

data class TokenBean(
    var userId: String = "",
    var devId: String = "",
    var webId: String =  "",
    var token: String = "",
    var userNow: String = "",
    var userBean: UserBean = UserBean()
) : Serializable
