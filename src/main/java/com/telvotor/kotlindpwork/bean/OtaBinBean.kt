package com.telvotor.kotlindpwork.bean

import java.io.Serializable

/**
 * A firmware file offered by the server; url is the file name under the server's bin folder.
 */
class OtaBinBean : Serializable {
    var name: String = ""
    var helpValue: String = ""
    var url: String = ""
}
