/*
 * Serializable holder of integer show, data and event fields, all starting at zero.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

class MainLongBean : Serializable {
    var show = 0
    var data = 0
    var event = 0
}
