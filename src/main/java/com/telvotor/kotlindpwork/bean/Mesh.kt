package com.telvotor.kotlindpwork.bean

import java.io.Serializable

/**
 * Credentials of the current mesh (the area's username and password) and of factory-new devices.
 */
class Mesh : Serializable {
    var name: String = ""
    var password: String = ""
    var factoryName: String = ""
    var factoryPassword: String = ""
}
