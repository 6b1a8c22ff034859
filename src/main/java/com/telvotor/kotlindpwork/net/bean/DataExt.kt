/*
 * Serializable envelope: a nullable list of T plus status and count strings.
 */
package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

class DataExt<T> : Serializable {
    var consume: String? = null
    var data: List<T>? = null
    var errmsg: String? = null
    var errno: String? = null
    var total: String? = null
}
