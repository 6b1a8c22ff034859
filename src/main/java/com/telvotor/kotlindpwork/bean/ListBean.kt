package com.telvotor.kotlindpwork.bean

import java.io.Serializable

/**
 * List payload of a server reply (JSON key "list").
 */
class ListBean<T> : Serializable {
    var list: List<T> = ArrayList()
}
