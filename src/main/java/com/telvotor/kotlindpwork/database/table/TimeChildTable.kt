package com.telvotor.kotlindpwork.database.table

import java.io.Serializable

/**
 * 描述：定时任务子物品表
 */
data class TimeChildTable(
    var sid: Int = 0, // 场景ID
    var keyUsername: String = "", // 用户名
    var timerId: Int = 0, // 定时任务ID
    var address: Int = 0, // 地址码
    var t_type: Int = 0, // 定时器类型
    var type: Int = 0,// 类型
    var mode: Int = 0, // 模式id
    var enable: Int = 0, // 定时器开关
    var year: Int = 0, // 年
    var month: Int = 0, // 月
    var day: Int = 0, // 日
    var week: Int = 0, // 周
    var hour: Int = 0, // 时
    var minute: Int = 0, // 分
    var data1: Int = 0, // 数据1
    var data2: Int = 0, // 数据2
    var data3: Int = 0, // 数据3
    var data4: Int = 0, // 数据4
    var data5: Int = 0 // 数据5
) : Serializable
