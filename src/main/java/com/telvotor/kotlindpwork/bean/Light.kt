/*
 * Models one mesh lamp or control node as a set of mutable device settings and turns those
 * settings into commands. Most change methods read the matching fields and pass them, with this
 * node's meshAddress, to Cmd, so callers must set the fields before calling the method. Most fetch
 * methods send to ctr's meshAddress when ctr is set and to this node's own address otherwise. The
 * type checks and functionWithLamp classify the node by comparing mainType and secondaryType with
 * the companion constants. dbDev, remove and isMainLight tie the node to the local database, the
 * Lights collection and the currently connected Telink node.
 */
package com.telvotor.kotlindpwork.bean

import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.database.table.TimeChildTable
import com.telvotor.kotlindpwork.database.table.TimeTable
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.Hex2BytesUtils
import com.telink.TelinkApplication

/**
 * Scene, sensor, CCT and linkage fields are only staging values; nothing here sends them until the
 * matching change method runs.
 */
class Light : BaseDevice() {
    var sensitivity: Int = 0
    var levelBrightness1: Int = 0
    var levelTime1: Int = 0
    var levelBrightness2: Int = 0
    var levelTime2: Int = 0
    var briLevel: Int = 0
    var briLux: Int = 0
    var briLuxSwitch: Int = 0
    var briLuxLevel: Int = 0
    var senLevel: Int = 0
    var groupLinkageSw: Int = 0
    var groupLinkageLevel: Int = 0
    var groupLinkageBriSw: Int = 0

    var hue: Int = 0
    var sat: Int = 0
    var hasGroup: Int = 0
    /**
     * Brightness and cct both start at 255, and that is the value sent if changeLevel or
     * changeTemp runs before anything else sets them.
     */
    var brightness = 255
    var cct = 255
    var version = 1
    /**
     * When set, this is a second Light whose meshAddress replaces this node's in the fetch
     * methods, changeColorCCTParam and closeColorCCTParam; every other change method still uses
     * this node's own address.
     */
    var ctr: Light? = null
    var offlineTime:Long = 0
    var energyUsage:EnergyUsage = EnergyUsage()
    var sensorMode = 1
    var fadeTime: Int = 0
    var switchTime: Int = 0
    var modeId: Int = 0
    /**
     * Starts as 0xFFFF, the same value remove and several fetch calls use to address every device.
     */
    var cortAddress = 0XFFFF
    var lampBrightness: Int = 0
    var color: Int = 0

    var colorSw: Int = 0
    var cct1: Int = 0
    var cct2: Int = 0
    var cct3: Int = 0
    var cct4: Int = 0
    var cct5: Int = 0
    var cct6: Int = 0
    var cct7: Int = 0
    var cct8: Int = 0
    var emergencyState: Int = 0
    var maxPower: Int = 0
    var textColor: Int =0
    var autoState: Int = 0
    var editName: Boolean = false
    /**
     * Loads every stored device for the current user and returns the first one whose mac equals
     * this node's macAddress, or null if none matches. A null macAddress only matches a stored row
     * whose mac is also null.
     */
    fun dbDev(): DeviceTable? {
        var deviceTables = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username)
        Lag.i("获取当前区域的数据库存在设备:" + CoreApp.nowKey.username + " 数量:" + deviceTables.size)
        for (i in deviceTables.indices) {
            if (deviceTables[i].mac == macAddress) {
                return deviceTables[i]
            }
        }
        return null
    }

    /**
     * True only when the node the Telink application reports as connected has this node's
     * meshAddress. Any exception while reading it is printed and the method returns false.
     */
    fun isMainLight(): Boolean {
        try {
            val application: TelinkApplication = TelinkApplication.getInstance()
            var connectNode = application.connectDevice
            var meshAddress=connectNode.meshAddress
            if (meshAddress == this.meshAddress) return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Matches three motion secondary types: 0xa0, 0xd0 and the older value 209.
     */
    fun isMotion(): Boolean {
        return secondaryType == deviceSecondaryTypeMotionSensorLight ||
                secondaryType == deviceSecondaryTypeMotionIlluminationSensorLight ||
                secondaryType == deviceSecondaryTypeMotionIlluminationSensorLight2
    }

    /**
     * Treats a node as a light unless its mainType is one of the control or sensor types, or -1, 0
     * or 0xFF. For example, mainType 2 or 3 passes and 21 does not.
     */
    fun isLight(): Boolean {
        return mainType != deviceTypeSwitch && mainType != deviceTypeDimmingControl
                && mainType != deviceTypeColorControl && mainType != deviceTypeTimingControl
                && mainType != deviceTypeARKTimeControl && mainType != deviceTypeMotionSensor
                && mainType != deviceTypeLightSensor && mainType != deviceTypeMotionLightSensor
                && mainType != deviceTypeRadarIlluminationSensor && mainType != -1 && mainType != 0 && mainType != 0XFF
    }

    /**
     * Builds a capability bitmask by ORing the ARKLampFunction flags. For example, mainType 3 with
     * secondaryType 0xa0 gives 0|1|4|2 = 7, and a normal light (0x80) of mainType 2 gives 2.
     */
    fun functionWithLamp(): Int {
        var function = ARKLampFunctionDefault
        if (mainType == deviceMainTypeColorTemperatureLamp) {
            function = function or ARKLampFunctionCCT
        }
        if (secondaryType == deviceSecondaryTypeIlluminationSensorLight||
                secondaryType == deviceSecondaryTypeMotionSensorLight||
                secondaryType == deviceSecondaryTypeRadarSensorLight||
                secondaryType == deviceSecondaryTypeMotionIlluminationSensorLight||
                secondaryType == deviceSecondaryTypeRadarIlluminationSensorLight||
                secondaryType == deviceSecondaryTypeMotionIlluminationSensorLight2||
                secondaryType == deviceSecondaryTypeRadarIlluminationSensorLight2) {
            function = function or ARKLampFunctionSensor or ARKLampFunctionSetting
        }
        if (secondaryType == deviceSecondaryTypeARKNormalLight) {
            function = function or ARKLampFunctionSetting
        }
        return function
    }

    fun testLamp() {
        Cmd.testLamp(meshAddress)
    }

    /**
     * Sends the current onOff field; callers flip or set onOff before calling this.
     */
    fun changeState() {
        Cmd.changeState(meshAddress, onOff, 0)
    }

    fun changeLevel() {
        Cmd.changeLevelState(meshAddress,brightness,onOff)
    }

    fun changeTemp() {
        Cmd.changeTempState(meshAddress, cct, 1)
    }

    fun changeSensorModeSwitch() {
        Cmd.changeSensorModeSwitch(meshAddress, autoState)
    }

    /**
     * Removes a single device when meshAddress is below 0xFF, and removes all devices of the
     * current mesh when it is 0xFFFF. Any address from 0xFF to 0xFFFE does nothing. The command,
     * the database rows and the in-memory Lights list are updated in that order.
     */
    fun remove() {
        Lag.i("删除设备, 地址:$meshAddress")
        if (meshAddress < 0XFF) {
            Cmd.removeDevice(meshAddress)
            DatabaseHelper.get().removeDevice(meshAddress, CoreApp.mesh.name)
            Lights.getInstance().remove(this)
        } else if (meshAddress == 0XFFFF) {
            Cmd.removeDevice(meshAddress)
            DatabaseHelper.get().removeDeviceAll(CoreApp.mesh.name)
            Lights.getInstance().clear()
        }
    }

    fun addGroup(groupId: Int) {
        Cmd.setGroup(meshAddress, 1, groupId)
    }

    fun removeGroup(groupId: Int) {
        Cmd.setGroup(meshAddress, 0, groupId)
    }

    /**
     * Packs a 6-byte scene payload. Byte 0 is typeState, and the remaining bytes depend on it: 1
     * is onOff; 2 adds brightness; 3 adds hue and sat; 4 adds cct in place of hue; 5 is modeId
     * plus switchTime and fadeTime. Any other typeState leaves bytes 1 to 5 at zero.
     */
    fun addScene(sceneId: Int) {
        var params = ByteArray(6)
        params[0] = 0
        params[1] = 0
        params[2] = 0
        params[3] = 0
        params[4] = 0
        params[5] = 0
        params[0] = typeState.toByte()
        when (typeState) {
            1 -> {
                params[1] = onOff.toByte()
            }
            2 -> {
                params[1] = onOff.toByte()
                params[2] = brightness.toByte()
            }
            3 -> {
                params[1] = onOff.toByte()
                params[2] = brightness.toByte()
                params[3] = hue.toByte()
                params[4] = sat.toByte()
            }
            4 -> {
                params[1] = onOff.toByte()
                params[2] = brightness.toByte()
                params[3] = cct.toByte()
            }
            5 -> {
                params[1] = modeId.toByte()
                // switchTime and fadeTime are split low byte first, so switchTime 300 (0x012C)
                // becomes 0x2C then 0x01. Only the low 16 bits survive.
                params[2] = (switchTime shr 0).toByte()
                params[3] = (switchTime shr 8).toByte()
                params[4] = (fadeTime shr 0).toByte()
                params[5] = (fadeTime shr 8).toByte()
            }
        }
        Cmd.setScene(meshAddress, sceneId, params)
    }

    fun removeScene(sceneId: Int) {
        Cmd.removeScene(meshAddress, sceneId)
    }

    /**
     * Uses ctr's address when ctr is set, as the other fetch methods below do.
     */
    fun fetchGroup() {
        if (ctr == null) {
            Cmd.fetchGroup(meshAddress)
        } else {
            Cmd.fetchGroup(ctr!!.meshAddress)
        }
    }

    fun fetchGroupAll() {
        // 0xFFFF addresses every device, so each node reports its groups.
        Cmd.fetchGroup(0xFFFF)
    }

    fun fetchDeviceName() {
        Cmd.fetchDeviceName(meshAddress)
    }

    fun fetchScene() {
        Cmd.fetchScene(0xFF)
    }

    /**
     * Toggles the flag before sending: 0 becomes 1, and any non-zero value becomes 0.
     */
    fun changeEmergency() {
        emergencyState = if (emergencyState == 0) 1 else 0
        Cmd.changeSensorEmergency(meshAddress, emergencyState)
    }

    fun changeMaxPower() {
        Cmd.changeSensorMaxPower(meshAddress,maxPower)
    }

    fun fetchEnergy() {
        if (ctr == null) {
            Cmd.fetchEnergy(meshAddress)
        } else {
            Cmd.fetchEnergy(ctr!!.meshAddress)
        }
    }

    fun fetchMaxPower() {
        if (ctr == null) {
            Cmd.fetchMaxPower(meshAddress)
        } else {
            Cmd.fetchMaxPower(ctr!!.meshAddress)
        }
    }

    /**
     * cost is converted with toInt() before sending, while the other three energy values are sent
     * as they are.
     */
    fun changeEnergy() {
        Cmd.changeEnergy(meshAddress, energyUsage.maxPower, energyUsage.traditionalPower,
                energyUsage.workDuration, energyUsage.cost.toInt())
    }

    /**
     * Returns without sending anything when the chosen node's macAddress is null; otherwise the
     * hex MAC string is converted to bytes and sent as the request parameters.
     */
    fun fetchInfo() {
        if (ctr == null) {
            if (macAddress == null) return
            var macAddr = macAddress
            var params = Hex2BytesUtils.Hex2Bytes(macAddr)
            Cmd.fetchDeviceInfo(meshAddress, params)
        } else {
            if (ctr!!.macAddress == null) return
            var macAddr = ctr!!.macAddress
            var params = Hex2BytesUtils.Hex2Bytes(macAddr)
            Cmd.fetchDeviceInfo(ctr!!.meshAddress, params)
        }
    }

    fun changeSensorMode() {
        Cmd.changeSensorMode(meshAddress, sensorMode)
    }

    fun fetchSensorMode() {
        if (ctr == null) {
            Cmd.fetchSensorMode(meshAddress)
        } else {
            Cmd.fetchSensorMode(ctr!!.meshAddress)
        }
    }

    fun changeMotionSensor() {
        // meshAddress is passed twice: once as the target and again as the last argument.
        Cmd.changeMotionSensor(meshAddress, levelBrightness1, levelTime1,
                levelBrightness2, levelTime2, sensitivity, meshAddress)
    }

    fun fetchMotionSensor() {
        if (ctr == null) {
            Cmd.fetchMotionSensor(meshAddress)
        } else {
            Cmd.fetchMotionSensor(ctr!!.meshAddress)
        }
    }

    fun changeIlluminationMotionSensor() {
        Cmd.changeIlluminationMotionSensor(meshAddress, briLux, briLuxSwitch,
                briLuxLevel, meshAddress)
    }

    fun fetchIlluminationMotionSensor() {
        if (ctr == null) {
            Cmd.fetchIlluminationMotionSensor(meshAddress)
        } else {
            Cmd.fetchIlluminationMotionSensor(ctr!!.meshAddress)
        }
    }

    fun changeIlluminationSensor() {
        Cmd.changeIlluminationSensor(meshAddress, lampBrightness, briLevel, senLevel, meshAddress)
    }

    fun fetchIlluminationSensor() {
        if (ctr == null) {
            Cmd.fetchIlluminationSensor(meshAddress)
        } else {
            Cmd.fetchIlluminationSensor(ctr!!.meshAddress)
        }
    }

    fun changeIlluminationSensor2() {
        Cmd.changeIlluminationSensor2(meshAddress, lampBrightness, briLevel, senLevel, meshAddress)
    }

    fun fetchIlluminationSensor2() {
        if (ctr == null) {
            Cmd.fetchIlluminationSensor2(meshAddress)
        } else {
            Cmd.fetchIlluminationSensor2(ctr!!.meshAddress)
        }
    }

    fun fetchColorCCTParam() {
        if (ctr == null) {
            Cmd.fetchColorCCTParam(meshAddress)
        } else {
            Cmd.fetchColorCCTParam(ctr!!.meshAddress)
        }
    }

    /**
     * With ctr set, both the target and all eight CCT values come from ctr, not from this node's
     * own cct fields.
     */
    fun changeColorCCTParam() {
        if (ctr == null) {
            Cmd.setColorCCTParam(meshAddress, cct1, cct2, cct3, cct4, cct5, cct6, cct7, cct8)
        } else {
            Cmd.setColorCCTParam(ctr!!.meshAddress, ctr!!.cct1, ctr!!.cct2,
                    ctr!!.cct3, ctr!!.cct4, ctr!!.cct5, ctr!!.cct6, ctr!!.cct7, ctr!!.cct8)
        }
    }

    fun closeColorCCTParam() {
        if (ctr == null) {
            Cmd.closeCCTParam(meshAddress)
        } else {
            Cmd.closeCCTParam(ctr!!.meshAddress)
        }
    }

    fun changeGroupLinkage() {
        Cmd.changeGroupLinkage(meshAddress, groupLinkageSw, groupLinkageLevel,groupLinkageBriSw)
    }

    fun fetchGroupLinkage() {
        if (ctr == null) {
            Cmd.fetchGroupLinkage(meshAddress)
        } else {
            Cmd.fetchGroupLinkage(ctr!!.meshAddress)
        }
    }

    /**
     * Parses a binary string with an optional sign and fractional part.
     * Returns an Int, a Float when a '.' is present, or false on an invalid digit.
     */
    fun String.stringToBinaryDigit(): Any {
        // An empty string returns the Int 0 rather than false.
        if (isEmpty()) {
            return 0
        }
        var decimalValue = 0.0
        var decimalBase = 1.0
        var intValue = 0
        var hasDecimal = false
        // the first character is handled separately as sign or leading digit
        var index = 1
        // Reads the integer digits after the first character until a '.' or the end. On a '.',
        // index is moved past it so the fraction loop starts on the next character.
        while (index < length) {
            val ch = this[index]
            if (ch == '.') {
                hasDecimal = true
                index++
                break
            }
            when (ch) {
                '0' -> intValue *= 2
                '1' -> intValue = intValue * 2 + 1
                else -> return false
            }
            index++
        }
        // A leading digit is added back at its bit position: "101" reads "01" as 1, stops with
        // index 3, and adds 1 shl 2 to give 5. With a '.', the shift is one less, so "10.1" gives
        // 2 before the fraction is added.
        when (this[0]) {
            '+' -> {
            }
            '-' -> {
                intValue = -intValue
                // A negative decimalBase makes the fraction term negative too, so "-1.1" gives -1
                // + 1/(-2) = -1.5.
                decimalBase = -1.0
            }
            '0', '1' -> {
                val shift = if (hasDecimal) index - 2 else index - 1
                intValue += (this[0] - '0') shl shift
            }
            else -> return false
        }
        if (hasDecimal) {
            while (index < length) {
                when (this[index]) {
                    '0' -> decimalValue *= 2
                    '1' -> decimalValue = decimalValue * 2 + 1
                    else -> return false
                }
                // Each fraction digit doubles the divisor, so ".11" gives 3/4 = 0.75.
                decimalBase *= 2
                index++
            }
            return (intValue + decimalValue / decimalBase).toFloat()
        }
        return intValue
    }

    /**
     * Encodes one timer into a 10-byte task. The control byte combines enable in bit 7 and one in
     * bit 4 with a low action code: 6 when t_type is 2, otherwise data1 when it is 1, 2 or 4. For
     * example, enable 1, one 1 and data1 2 give 128+16+2 = 146, and toByte keeps that bit pattern.
     * A data1 of 3 adds nothing.
     */
    fun addTimer(ctrAddress:Int,editInt:Int,timeTable: TimeTable,timeChildTable: TimeChildTable){
        var time=0
        time+=timeTable.enable shl  7
        time+=timeTable.one shl  4
        if(timeChildTable.t_type==2){
            time+=6
        }else if(timeChildTable.data1!=0){
            if(timeChildTable.data1==1){
                time +=1
            }else if(timeChildTable.data1==2){
                time+=2
            }else if(timeChildTable.data1==4){
                time+=4
            }
        }
        // When one is 1, byte 3 carries week and byte 9 stays 0. Otherwise byte 3 carries day and
        // byte 9 carries month.
        if(timeTable.one==1){
            var params = ByteArray(10)
            params[0]= editInt.toByte()
            params[1]= timeTable.sid.toByte()
            params[2]= time.toByte()
            params[3]= timeTable.week.toByte()
            params[4]= timeTable.hour.toByte()
            params[5]= timeTable.minute.toByte()
            params[6]= timeChildTable.data2.toByte()
            params[7]= timeChildTable.data3.toByte()
            params[8]= timeChildTable.data4.toByte()
            params[9]= 0
            // A t_type of 2 is sent to 0xFFFF (every device); every other timer goes to
            // ctrAddress.
            if(timeChildTable.t_type==2){
                Cmd.runTask(0xFFFF,params)
            }else{
                Cmd.runTask(ctrAddress,params);
            }
        }else{
            var params = ByteArray(10)
            params[0]= editInt.toByte()
            params[1]= timeTable.sid.toByte()
            params[2]= time.toByte()
            params[3]= timeTable.day.toByte()
            params[4]= timeTable.hour.toByte()
            params[5]= timeTable.minute.toByte()
            params[6]= timeChildTable.data2.toByte()
            params[7]= timeChildTable.data3.toByte()
            params[8]= timeChildTable.data4.toByte()
            params[9]= timeTable.month.toByte()
            if(timeChildTable.t_type==2){
                Cmd.runTask(0xFFFF,params)
            }else{
                Cmd.runTask(ctrAddress,params);
            }
        }
    }

    /**
     * Sends a two-byte payload, a leading 1 and the sid, to 0xFFFF, so the delete reaches every
     * device. Only the low 8 bits of sid are kept.
     */
    fun delTimer(sid: Int) {
        var params = ByteArray(2)
        params[0]= 1
        params[1]= sid.toByte()
        Cmd.delTask(0xFFFF,params)
    }

    fun fetchVersionDevice() {
        Cmd.fetchVersionDevice()
    }

    fun fetchDeviceState(address: Int) {
        Cmd.fetchDeviceState(address)
    }

    fun changeBindAddress(bindAddress:Int){
        Cmd.changeBindAddress(meshAddress,bindAddress)
    }

    fun fetchBindAddress(){
        Cmd.fetchBindAddress(meshAddress)
    }

    /**
     * These values are what isLight, isMotion and functionWithLamp compare against. The function
     * flags are single bits meant to be ORed together.
     */
    companion object {
        //主类型
        val deviceMainTypeDimmingLamp = 2
        /**
         * This is the only mainType that makes functionWithLamp set the CCT bit.
         */
        val deviceMainTypeColorTemperatureLamp = 0x3
        /**
         * 设备类型
         */
        // 开关
        val deviceTypeSwitch = 17
        // 调光控制
        val deviceTypeDimmingControl = 18
        // 彩灯控制
        val deviceTypeColorControl = 19
        // 定时开关
        val deviceTypeTimingControl = 23
        // ARK智能定时开关
        val deviceTypeARKTimeControl = 26
        //移动感应
        val deviceTypeMotionSensor = 20
        /**
         * Shares the value 21 with deviceTypeMotionLightSensor, so a check against either one
         * matches both.
         */
        val deviceTypeLightSensor = 21
        //移动感应光感应
        val deviceTypeMotionLightSensor = 21
        //雷达感应光感应
        val deviceTypeRadarIlluminationSensor = 25
        // 人体感应灯
        val deviceSecondaryTypeMotionSensorLight = 0xa0
        // 光感灯
        val deviceSecondaryTypeIlluminationSensorLight = 0xb0
        // 微波雷达感应灯
        val deviceSecondaryTypeRadarSensorLight = 0xc0
        // 人体感应光感灯
        val deviceSecondaryTypeMotionIlluminationSensorLight = 0xd0
        // 微波雷达感应光感灯
        val deviceSecondaryTypeRadarIlluminationSensorLight = 0xe0
        //老的人体光感灯
        val deviceSecondaryTypeMotionIlluminationSensorLight2 = 209
        //老的雷达光感灯
        val deviceSecondaryTypeRadarIlluminationSensorLight2 = 225
        // 普通灯
        val deviceSecondaryTypeARKNormalLight = 0x80
        // 六键开关控制器
        val deviceSecondaryTypeARKControl = 0x02
        // 万能开关控制器
        val deviceSecondaryTypeARKControl10 = 0x03
        // 六键开关控制器6竖排按键
        val deviceSecondaryTypeARKControl6VerticalButton = 0x01
        // 六键开关控制器6方形按键
        val deviceSecondaryTypeARKControl6SquareButton = 0x02
        /**
         * 灯的功能类型
         */
        // 默认
        val ARKLampFunctionDefault = 0
        // 冷暖
        val ARKLampFunctionCCT = 1 shl 0
        // 设置
        val ARKLampFunctionSetting = 1 shl 1
        // 传感器
        val ARKLampFunctionSensor = 1 shl 2
    }

}
