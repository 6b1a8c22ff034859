/*
 * Same shape as DataExt, but with use in place of errno; all fields are nullable.
 */
package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

class LoginBean<T> : Serializable {
    var consume: String? = null
    var data: List<T>? = null
    var errmsg: String? = null
    var total: String? = null
    var use: String? = null
}
