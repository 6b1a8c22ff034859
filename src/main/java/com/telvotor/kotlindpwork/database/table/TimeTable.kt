/*
 * Stores one timer setting as a serializable record: a unique name, delay or scheduled mode,
 * enable and one-shot flags, and date-time fields.
 */
package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

data class TimeTable(
    var sid: Int = 0,
    var keyUsername : String = "",  //名称（唯一的）
    var mode : Int = 0,      //0=延时 1=定时

    var enable : Int = 0, //是否启用
    var one : Int = 0,  //当(one=1)完成后会删除定时器 OR 延时器会启动一次

    var year : Int = 0,
    var month : Int = 0,
    var day : Int = 0,
    var week : Int = 0,
    var hour : Int = 0,
    var minute: Int = 0)
    : Serializable {
}
