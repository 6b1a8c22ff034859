/*
 * Serializable search-result record. Every field is nullable and, except rdata, a String, so
 * dates, counts and the resolution come as unparsed text.
 */
package com.telvotor.kotlindpwork.net.bean

import java.io.Serializable

class SearchPicture : Serializable {
    var class_id: String? = null//'15',
    var create_time: String? = null//'2019-05-24 18:04:01',
    var download_times: String? = null//0',
    var id: String? = null//906116',
    var img_1024_768: String? = null//1',
    var img_1280_1024: String? = null//1',
    var img_1280_800: String? = null//1',
    var img_1366_768: String? = null//1',
    var img_1440_900: String? = null//1',
    var img_1600_900: String? = null//1',
    var imgcut: String? = null//265x149',
    /**
     * rdata is a star-projected List, so its elements read only as Any? and must be cast before
     * use.
     */
    var rdata: List<*>? = null
    var resolution: String? = null//3840x2160',
    var tag: String? = null//杰尼龙皮医生1,喧嚣沙滩1,冰川1,冰川2,夜光挪威1,梦幻阶梯1',
    var tempdata: String? = null
    var update_time: String? = null//2018-12-21',
    var url: String? = null//http://bzk.baidu.com/adtu/d8ba5fd226',
    var url_mid: String? = null//http://img.baidu.com/hi/jx2/j_0029.gif',
    var url_mobile: String? = null//http://bzk.baidu.com/adtu/d8ba5fd226',
    var url_thumb: String? = null//http://bzk.baidu.com/adtu/17b84906e6',
    /**
     * In its sample, utag lists the six sizes of the img_ fields above as one comma-separated
     * string.
     */
    var utag: String? = null//1024x768,1280x1024,1280x800,1366x768,1440x900,1600x900'
}
