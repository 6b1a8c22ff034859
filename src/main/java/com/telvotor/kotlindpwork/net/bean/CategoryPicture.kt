/*
 * Serializable picture record made of nullable Strings. The trailing comments show sample values,
 * so counts such as dl_cnt and fav_total stay text until they are parsed.
 */
package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

class CategoryPicture : Serializable {
    var c_t: String? = null//': '2018',
    var cid: String? = null//1',
    var dl_cnt: String? = null//0',
    var fav_total: String? = null//0',
    var imgcut: String? = null//10x10'
    var pid: String? = null//909600',
    var tempdata: String? = null
    var url: String? = null//http://cn.bing.com/az/hprichbg/rb/BabooninTammu_ROW2286986936_1920x1080.jpg'
}
