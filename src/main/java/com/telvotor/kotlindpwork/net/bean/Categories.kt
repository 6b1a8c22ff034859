/*
 * Serializable holder of category fields; every one is a nullable String that starts as null.
 */
package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

class Categories : Serializable {
    var create_time: String? = null
    var displaytype: String? = null
    var id: String? = null
    var name: String? = null
    var tempdata: String? = null
    var totalcnt: String? = null
}
