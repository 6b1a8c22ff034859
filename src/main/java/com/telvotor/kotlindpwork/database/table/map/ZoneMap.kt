package com.telvotor.kotlindpwork.database.table.map

import com.telvotor.kotlindpwork.bean.Light

import java.io.Serializable

//房间地图安装
//所有设备添加到地图，然后才会显示可以控制的按钮充到
data class ZoneMap(
    var mac: String = "",  //唯一
    var light: Light = Light(),
    var pointX: Double = 0.0,
    var pointY: Double = 0.0
): Serializable {

}
