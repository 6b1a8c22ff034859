/*
 * Serializable device record whose strings default to empty and whose lists start as empty
 * ArrayLists.
 */
package com.telvotor.kotlindpwork.bean

import java.io.Serializable

class CatchDeviceBean : Serializable {
    var devId = ""
    var addressId = ""
    var deviceNames = ""
    var devUse = ""
    var time = ""
    var log = ""
    var lat = ""

    /**
     * The lists are declared non-null, so they can be iterated without a null check.
     */
    var devIdList : List<String> = ArrayList()
    var devUseList : List<String> = ArrayList()
}
