/*
 * Serializable connection details whose fields, including port, are strings and start empty.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

class PairDeviceBean : Serializable {
    var rCode: String = ""
    var token: String = ""
    var userName: String = ""
    var ip: String = ""
    var port: String = ""
}
