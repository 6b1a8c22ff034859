package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

/**
 * A row of the main screen's drawer menu: its mipmap and its title.
 */
class MainDrawBean : Serializable {
    var icon: Int = 0
    var name: String = ""
}
