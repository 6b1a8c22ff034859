/*
 * Builds the byte payloads for mesh lamp and sensor commands and hands each one, with an opcode
 * and a destination address, to TelinkLightService through the single cmd helper. Every method is
 * a stateless companion function: the caller picks a target address, and the method packs its Int
 * arguments into bytes, keeping only the low 8 bits of each field. All change* lamp methods share
 * the ADJUST_CMD opcode and put a sub-command byte first. Sensor settings go through
 * setSensorLightParameter, which prefixes a mode byte, and most sensor reads go through
 * getSensorLightParameter, which prefixes a 0x10, 0xF9 header. Multi-byte fields are low byte
 * first in some commands and high byte first in others, as noted at each method.
 */
package com.telvotor.kotlindpwork.event

import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telink.util.Arrays
import okhttp3.internal.and
import java.util.Calendar

/**
 * Holds no instance state. Every member lives in the companion object, so callers write
 * Cmd.changeLevel(...) and so on without creating an object.
 */
class Cmd {
    companion object {
        private const val SET_DEVICE_STATE_CMD = 0x01
        private const val SET_DEVICE_LEVEL_CMD = 0x02 //set device brightness
        private const val SET_DEVICE_STATE_LEVEL_CMD = 0x03//set device switch state and brightness
        private const val SET_DEVICE_COLOR_CMD = 0x04 //set device color(hue and satration)
        private const val SET_DEVICE_COLOR_STATE_CMD = 0x05 //set device switch state and color(hue and satration)
        private const val SET_DEVICE_COLOR_LEVEL_STATE_CMD = 0x06 //set device switch state and  brightness and color(hue)
        private const val SET_DEVICE_TEMP = 0x08 //set device CCT color temperature
        private const val SET_DEVICE_TEMP_STATE = 0x09 //set device switch state and CCT color temperature
        private const val SET_DEVICE_CCT = 0x12 // set device brightness and CCT color temperature
        private const val SET_DEVICE_CCTF = 0x13 //set device switch state and brightness and CCT color temperature
        private const val SET_DEVICE_LEVEL_TIME = 0x14 // set dimming time
        private const val SET_DEVICE_TEMP_TIME = 0x15 // set light tune time
        private const val KICK_OUT_CMD = 0xE3  //kick out device from mesh
        private const val SET_DEVICE_SET_GROUP_ID = 0xd7 // set group address
        private const val SET_DEVICE_FETCH_SCENE = 0xc0 //get scene
        private const val SET_DEVICE_FETCH_GROUP = 0xdd //get group
        private const val SET_DEVICE_SET_SCENE_ID = 0xee //set scene address
        /**
         * Holds the same 0xee value as SET_DEVICE_SET_SCENE_ID. setScene and removeScene differ
         * only in their first payload byte: 0x01 to add a scene, 0x00 to remove one.
         */
        private const val SET_DEVICE_REMOVE_SCENE_ID = 0xee //remove scene
        private const val SET_DEVICE_RUN_SCENE_ID = 0xef //run scene
        private const val SET_DEVICE_TIME = 0xd8 //set device time
        private const val GET_TASK = 0xe6 //get timing task
        private const val ADD_TASK = 0xd9  //add timing task
        private const val DEL_TASK = 0xe5 //delete timing task
        private const val SET_SENSOR_CONFIG = 0xF9 //set sensor parameter
        /**
         * Equal to SET_SENSOR_CONFIG. getSensorLightParameter writes it into the payload after
         * 0x10 to name the group of settings to read back.
         */
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_OP = 0xF9 //set sensor mode switch
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE = 0x00 //set sensor mode
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MOTION_SENSOR = 0x01 //set motion sensor parameter
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR = 0x02 //set illumination sensor parameter
        /**
         * Holds the same 0x02 as the ILLUMINATION_SENSOR mode, so each "2" method below builds
         * byte-for-byte the same payload as its plain counterpart.
         */
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR2 = 0x02 //set illumination sensor2 parameter
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_MOTION_SENSOR = 0x11 //set illumination motion sensor parameter
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_GROUP_LINKAGE = 0x04
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_COLOR_CCT_OPEN = 0x06 // enable this mode can switch between RGB and CCT according to color cmd and cct cmd
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_COLOR_CCT_CLOSE = 0x07 // disable this mode
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_EMERGENCY = 0x05
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MAX_POWER = 0x08 // mosfet max widh
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ENERGY = 0x09 // get or clear energy
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MAX_ENERGY = 0x08 // the energy for work
        private const val SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_SWITCH = 0x0A // get mode switch
        private const val SENSOR_LIGHT_PARAMETER_OP = 0xEA //get sensor parameter
        private const val SENSOR_LIGHT_PARAMETER_OP_DEVICE_INFO = 0xF1 //get device info
        private const val BIND_ADDRESS_DEVICE = 0xF7
        private const val TWINKLE_CMD1 = 0xf3
        private const val TWINKLE_CMD2 = 0x0e
        private const val SET_DEVICE_NAME_CMD = 0xf0
        private const val SET_DEVICE_ADDRESS_CMD = 0xE0
        private const val GET_VERSION_DEVICE = 0xC7
        private const val START_MESH_CMD = 0xC6
        private const val SET_MESH_CMD = 0xfe
        /**
         * Same value as TWINKLE_CMD1. It is the opcode for every change* lamp command and for
         * testLamp.
         */
        private const val ADJUST_CMD = 0xf3


        /**
         * Single exit point for every command in this class. It converts the opcode to a byte;
         * values above 0x7F turn negative but keep their bit pattern, so 0xF3 is passed as -13. It
         * then passes the opcode, destination address and payload to the TelinkLightService
         * instance, and returns nothing to the caller.
         */
        fun cmd(opt: Int, address: Int, params: ByteArray) {
            TelinkLightService.Instance()
                .sendCommandNoResponse(opt.toByte(), address, params)
        }

        //修改设备名字
        fun reName(address: Int, string: String) {
            Lag.i("修改设备:${address} 名字:${string}")
            // Kotlin's toByteArray encodes in UTF-8, so a Chinese character takes three bytes and
            // three such characters fill 9 of the 10 bytes.
            val array = string.toByteArray()
            // Fixed 10-byte payload: shorter names are zero-padded, and a name over 10 bytes
            // is cut to its first 10 bytes.
            val byteArray = ByteArray(10)
            for (i in 0 until minOf(array.size, byteArray.size)) {
                // The mask widens the byte to the range 0..255, and toByte restores the same eight
                // bits, so each byte is copied unchanged.
                byteArray[i] = (array[i] and 0xFF).toByte()
            }
            cmd(SET_DEVICE_NAME_CMD, address, byteArray)
        }

        //修改设备ADDRESS
        fun reAddress(address: Int, id: Int, mac: ByteArray) {
            Lag.i("修改设备:${address} 新地址:${id} mac:${Arrays.bytesToHexString(mac, ":")}")
            // The 10-byte payload is the new address byte, a reserved zero, the first three MAC
            // bytes, then five zero bytes. mac must hold at least three bytes, or indexing throws.
            val byteArray = ByteArray(10)
            val newAddress = id
            val reserved = 0x0
            // Only the low 8 bits of id are sent, so an id of 0x0105 arrives as 0x05.
            byteArray[0] = (newAddress).toByte()
            byteArray[1] = (reserved).toByte()
            byteArray[2] = (mac[0])
            byteArray[3] = (mac[1])
            byteArray[4] = (mac[2])
            cmd(SET_DEVICE_ADDRESS_CMD, address, byteArray)
        }

        //秘钥下发
        fun reKey(address: Int, keyTable: KeyTable) {
            Lag.i("新设备设置密钥:${keyTable.username}")
            // Both fields are forced non-null with !!, so a KeyTable missing either one throws
            // NullPointerException before anything is sent.
            val name = keyTable.username!!.toByteArray()
            val pass = keyTable.password!!.toByteArray()
            // Name bytes start at index 0 and password bytes at index 6. A password longer than 4
            // bytes, or a name longer than 10, runs past the array and throws. A name longer than
            // 6 bytes has its bytes from index 6 on overwritten by the password.
            val byteArray = ByteArray(10)
            for (i in name.indices) {
                byteArray[i] = name[i]
            }
            for (i in pass.indices) {
                byteArray[i + 6] = pass[i]
            }
            cmd(SET_MESH_CMD, address, byteArray)
        }

        //删除设备
        fun removeDevice(address: Int) {
            cmd(KICK_OUT_CMD, address, byteArrayOf(0x01))
        }

        fun testLamp(address: Int) {
            // Uses the same layout as the change* methods: ADJUST_CMD as the opcode, with
            // TWINKLE_CMD2 as the only payload byte.
            cmd(ADJUST_CMD, address, byteArrayOf(TWINKLE_CMD2.toByte()))
        }

        fun changeState(address: Int, state: Int, delayTime: Int) {
            // The delay is packed low byte first, so 300 (0x012C) becomes 0x2C, 0x01. Values above
            // 0xFFFF lose their upper bits.
            val array = byteArrayOf(
                SET_DEVICE_STATE_CMD.toByte(),
                state.toByte(),
                delayTime.toByte(),
                (delayTime shr 8).toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeLevel(address: Int, brightness: Int) {
            // Only the low byte of brightness is sent, so 256 arrives as 0, and 255 is passed as
            // the signed byte -1.
            val array = byteArrayOf(
                SET_DEVICE_LEVEL_CMD.toByte(),
                brightness.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeLevelState(address: Int, level: Int, state: Int) {
            // Byte order is sub-command, level, state; a caller must keep level before state.
            val array = byteArrayOf(
                SET_DEVICE_STATE_LEVEL_CMD.toByte(),
                level.toByte(),
                state.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeColor(address: Int, color: Int, sat: Int) {
            // Hue and saturation each take one byte, so values outside 0..255 wrap; for example,
            // 260 becomes 4.
            val array = byteArrayOf(
                SET_DEVICE_COLOR_CMD.toByte(),
                color.toByte(),
                sat.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeColorState(address: Int, color: Int, sat: Int, state: Int) {
            val array = byteArrayOf(
                SET_DEVICE_COLOR_STATE_CMD.toByte(),
                color.toByte(),
                sat.toByte(),
                state.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        /**
         * Unlike changeColorState, this payload carries no saturation. Its bytes are sub-command,
         * color, level, state.
         */
        fun changeColorLevelState(address: Int, color: Int, level: Int, state: Int) {
            val array = byteArrayOf(
                SET_DEVICE_COLOR_LEVEL_STATE_CMD.toByte(),
                color.toByte(),
                level.toByte(),
                state.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeCCT(address: Int, cct: Int) {
            val array = byteArrayOf(
                SET_DEVICE_CCT.toByte(),
                cct.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        /**
         * Builds the same two-byte layout as changeCCT and differs only in the sub-command byte,
         * 0x13 instead of 0x12.
         */
        fun changeCCTF(address: Int, cct: Int) {
            val array = byteArrayOf(
                SET_DEVICE_CCTF.toByte(),
                cct.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeLevelTime(address: Int, level: Int, time: Int) {
            // Both level and time are single bytes, so a time above 255 wraps; for example, 256 is
            // sent as 0.
            val array = byteArrayOf(
                SET_DEVICE_LEVEL_TIME.toByte(),
                level.toByte(),
                time.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeTempTime(address: Int, temp: Int, time: Int) {
            val array = byteArrayOf(
                SET_DEVICE_TEMP_TIME.toByte(),
                temp.toByte(),
                time.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeTemp(address: Int, temp: Int) {
            val array = byteArrayOf(
                SET_DEVICE_TEMP.toByte(),
                temp.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        fun changeTempState(address: Int, temp: Int, state: Int) {
            val array = byteArrayOf(
                SET_DEVICE_TEMP_STATE.toByte(),
                temp.toByte(),
                state.toByte()
            )
            cmd(ADJUST_CMD, address, array)
        }

        /**
         * addState goes first as a raw byte. The group id follows low byte first, so 0x8001 is
         * sent as 0x01, 0x80.
         */
        fun setGroup(address: Int, addState: Int, groupId: Int) {
            val array = byteArrayOf(
                addState.toByte(),
                groupId.toByte(),
                (groupId shr 8).toByte()
            )
            cmd(SET_DEVICE_SET_GROUP_ID, address, array)
        }

        fun fetchGroup(address: Int) {
            val array = byteArrayOf(0x10, 0x01)
            cmd(SET_DEVICE_FETCH_GROUP, address, array)
        }

        /**
         * Always sent to 0xffff rather than to a caller-given address, with only the low byte of
         * id after the 0x10 header.
         */
        fun fetchScene(id: Int) {
            val array = byteArrayOf(0x10, id.toByte())
            cmd(SET_DEVICE_FETCH_SCENE, 0xffff, array)
        }

        /**
         * params must hold at least six bytes, or indexing throws. Only the first six are copied
         * after the 0x01 add marker and the scene id; any further bytes are dropped.
         */
        fun setScene(address: Int, sceneId: Int, params: ByteArray) {
            val array =
                byteArrayOf(
                    0x01,
                    sceneId.toByte(),
                    params[0],
                    params[1],
                    params[2],
                    params[3],
                    params[4],
                    params[5]
                )
            cmd(SET_DEVICE_SET_SCENE_ID, address, array)
        }

        fun removeScene(address: Int, sceneId: Int) {
            // The leading 0x00 marks removal under the 0xee opcode it shares with setScene.
            val array = byteArrayOf(0x0, sceneId.toByte())
            cmd(SET_DEVICE_REMOVE_SCENE_ID, address, array)
        }

        fun runScene(sceneId: Int) {
            val array = byteArrayOf(sceneId.toByte())
            // Like fetchScene, this always targets 0xffff, so no single-device variant exists
            // here.
            cmd(SET_DEVICE_RUN_SCENE_ID, 0xffff, array)
        }

        fun setTime() {
            // Reads the phone's local clock at call time; the command carries no time zone.
            val t = Calendar.getInstance()
            val year = t[Calendar.YEAR]
            // Calendar.MONTH counts from zero, so January is sent as 1 after adding 1.
            val month = t[Calendar.MONTH] + 1
            val date = t[Calendar.DAY_OF_MONTH]
            val hour = t[Calendar.HOUR_OF_DAY]
            val min = t[Calendar.MINUTE]
            val sec = t[Calendar.SECOND]
            // Seven bytes: the year low byte then high byte, followed by one byte each for month,
            // day, hour, minute and second.
            val value =
                byteArrayOf(
                    year.toByte(),
                    (year shr 8).toByte(),
                    month.toByte(),
                    date.toByte(),
                    hour.toByte(),
                    min.toByte(),
                    sec.toByte()
                )

            cmd(SET_DEVICE_TIME, 0xffff, value)
        }

        fun fetchTask(address: Int, id: Int) {
            // Uses the same 0x10 header as fetchGroup and fetchScene, followed by the low byte of
            // the task id.
            val array = byteArrayOf(
                0x10,
                id.toByte()
            )
            cmd(GET_TASK, address, array)
        }

        /**
         * Passes the caller's bytes straight through. The caller builds the whole task payload,
         * and delTask does the same under DEL_TASK.
         */
        fun runTask(address: Int, params: ByteArray) {
            cmd(ADD_TASK, address, params)
        }

        fun delTask(address: Int, params: ByteArray) {
            cmd(DEL_TASK, address, params)
        }

        /**
         * Prepends the mode byte to params2 and sends the result under SET_SENSOR_CONFIG. The
         * sensor change* methods below build only params2. An empty params2, as in closeCCTParam,
         * gives a one-byte payload.
         */
        fun setSensorLightParameter(address: Int, model: Int, params2: ByteArray) {
            val list = arrayListOf<Byte>()
            list.add(model.toByte())
            list.addAll(params2.toList())
            cmd(SET_SENSOR_CONFIG, address, list.toByteArray())
        }

        fun changeSensorModeSwitch(address: Int, enable: Int) {
            val array = byteArrayOf(
                enable.toByte()
            )
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_SWITCH, array)
        }

        fun changeSensorEmergency(address: Int, enable: Int) {
            val array = byteArrayOf(
                enable.toByte()
            )
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_EMERGENCY, array)
        }

        fun changeSensorMaxPower(address: Int, maxPower: Int) {
            // maxPower is cut to one byte here, whereas changeEnergy sends it as two bytes.
            val array = byteArrayOf(
                maxPower.toByte()
            )
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MAX_POWER, array)
        }

        fun fetchDeviceName(address: Int) {
            // The read request is the 0x10 header followed by the opcode of the value to read,
            // here the rename opcode 0xf0.
            val array = byteArrayOf(0x10, SET_DEVICE_NAME_CMD.toByte())
            cmd(SENSOR_LIGHT_PARAMETER_OP, address, array)
        }

        /**
         * params2 must hold at least three bytes, or indexing throws. Only its first three bytes
         * follow the device-info code.
         */
        fun fetchDeviceInfo(address: Int, params2: ByteArray) {
            val array = byteArrayOf(0x10, SENSOR_LIGHT_PARAMETER_OP_DEVICE_INFO.toByte(),
                params2[0], params2[1], params2[2])
            cmd(SENSOR_LIGHT_PARAMETER_OP, address, array)
        }

        fun getSensorLightParameter(address: Int, params2: ByteArray) {
            // Builds 0x10, 0xF9, then params2, and sends it under SENSOR_LIGHT_PARAMETER_OP. Each
            // fetch* sensor method passes just its mode byte, so fetchMotionSensor sends 0x10,
            // 0xF9, 0x01.
            val list = arrayListOf<Byte>()
            list.add(0x10)
            list.add(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_OP.toByte())
            list.addAll(params2.toList())
            cmd(SENSOR_LIGHT_PARAMETER_OP, address, list.toByteArray())
        }

        fun fetchMaxPower(address: Int) {
            // The mode byte 0x08 is also the value of MAX_ENERGY, so the request looks the same
            // for either name.
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MAX_POWER.toByte())
            getSensorLightParameter(address, array)
        }

        fun fetchEnergy(address: Int) {
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ENERGY.toByte())
            getSensorLightParameter(address, array)
        }

        fun changeEnergy(address: Int, maxPower: Int, traditionalPower: Int, workDuration: Int, cost: Int) {
            // Uses mixed byte order. traditionalPower and cost go high byte first, so a cost of
            // 500 (0x01F4) gives 0x01, 0xF4. maxPower is split, with its low byte first in the
            // array and its high byte last, so a maxPower of 500 puts 0xF4 first and 0x01 at the
            // end. workDuration is a single byte.
            val array =
                byteArrayOf(maxPower.toByte(), (traditionalPower shr 8).toByte(), traditionalPower.toByte(), workDuration.toByte(), (cost shr 8).toByte(), cost.toByte(), (maxPower shr 8).toByte())
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ENERGY, array)
        }

        fun changeSensorMode(address: Int, sensorMode: Int) {
            val array = byteArrayOf(sensorMode.toByte())
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE, array)
        }

        fun fetchSensorMode(address: Int) {
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE.toByte())
            getSensorLightParameter(address, array)
        }

        fun changeMotionSensor(
            address: Int,
            level1: Int, time1: Int, level2: Int, time2: Int, sensitivity: Int, ctrAddress: Int
        ) {
            // Both times and ctrAddress are high byte first, so time1 600 (0x0258) becomes 0x02,
            // 0x58. Levels and sensitivity take one byte each, for nine bytes before the mode byte
            // is added.
            val array = byteArrayOf(
                level1.toByte(),
                (time1 shr 8).toByte(),
                time1.toByte(),
                level2.toByte(),
                (time2 shr 8).toByte(),
                time2.toByte(),
                sensitivity.toByte(),
                (ctrAddress shr 8).toByte(),
                ctrAddress.toByte()
            )
            setSensorLightParameter(
                address,
                SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MOTION_SENSOR,
                array
            )
        }

        fun fetchMotionSensor(address: Int) {
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_MOTION_SENSOR.toByte())
            getSensorLightParameter(address, array)
        }

        fun fetchColorCCTParam(address: Int) {
            // Reads back with the COLOR_CCT_OPEN mode byte 0x06, the same mode that
            // setColorCCTParam writes.
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_COLOR_CCT_OPEN.toByte())
            getSensorLightParameter(address, array)
        }

        fun setColorCCTParam(
            address: Int,
            cct1: Int,
            cct2: Int,
            cct3: Int,
            cct4: Int,
            cct5: Int,
            cct6: Int,
            cct7: Int,
            cct8: Int
        ) {
            // The eight values are sent in argument order, one byte each, with no length or count
            // byte.
            val array = byteArrayOf(
                cct1.toByte(),
                cct2.toByte(),
                cct3.toByte(),
                cct4.toByte(),
                cct5.toByte(),
                cct6.toByte(),
                cct7.toByte(),
                cct8.toByte()
            )
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_COLOR_CCT_OPEN, array)
        }

        fun closeCCTParam(address: Int) {
            // Sends only the mode byte 0x07, because the empty array adds no parameters.
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_COLOR_CCT_CLOSE, byteArrayOf())
        }

        fun changeIlluminationSensor(address: Int, lampBrightness: Int, briLevel: Int, senLevel: Int, ctrAddress: Int) {
            // lampBrightness and ctrAddress go high byte first. The fifth byte is always 3,
            // whatever the arguments.
            val array = byteArrayOf(
                (lampBrightness shr 8).toByte(),
                lampBrightness.toByte(),
                briLevel.toByte(),
                senLevel.toByte(),
                3.toByte(),
                (ctrAddress shr 8).toByte(),
                ctrAddress.toByte()
            )
            setSensorLightParameter(
                address,
                SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR,
                array
            )
        }

        fun fetchIlluminationSensor(address: Int) {
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR.toByte())
            getSensorLightParameter(address, array)
        }

        fun changeIlluminationSensor2(address: Int, lampBrightness: Int, briLevel: Int, senLevel: Int, ctrAddress: Int) {
            // Builds the same bytes and mode value as changeIlluminationSensor.
            val array = byteArrayOf(
                (lampBrightness shr 8).toByte(),
                lampBrightness.toByte(),
                briLevel.toByte(),
                senLevel.toByte(),
                3.toByte(),
                (ctrAddress shr 8).toByte(),
                ctrAddress.toByte()
            )
            setSensorLightParameter(
                address,
                SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR2,
                array
            )
        }

        fun fetchIlluminationSensor2(address: Int) {
            val array = byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_SENSOR2.toByte())
            getSensorLightParameter(address, array)
        }

        fun changeIlluminationMotionSensor(address: Int, briLux: Int, briLuxSwitch: Int, briLuxLevel: Int, ctrAddress: Int) {
            // Six bytes: briLux high byte first, one byte each for switch and level, then
            // ctrAddress high byte first. Unlike the illumination payloads, it has no fixed byte.
            val array = byteArrayOf(
                (briLux shr 8).toByte(),
                briLux.toByte(),
                briLuxSwitch.toByte(),
                briLuxLevel.toByte(),
                (ctrAddress shr 8).toByte(),
                ctrAddress.toByte()
            )
            setSensorLightParameter(
                address,
                SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_MOTION_SENSOR,
                array
            )
        }

        fun fetchIlluminationMotionSensor(address: Int) {
            val array =
                byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_ILLUMINATION_MOTION_SENSOR.toByte())
            getSensorLightParameter(address, array)
        }

        fun changeGroupLinkage(address: Int, groupLinkageSw: Int, groupLinkageLevel: Int, groupLinkageBriSw: Int) {
            // Three single-byte values in the order switch, level, brightness switch.
            val array =
                byteArrayOf(
                    groupLinkageSw.toByte(),
                    groupLinkageLevel.toByte(),
                    groupLinkageBriSw.toByte()
                )
            setSensorLightParameter(address, SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_GROUP_LINKAGE, array)
        }

        fun fetchGroupLinkage(address: Int) {
            val array =
                byteArrayOf(SENSOR_LIGHT_PARAMETER_OP_WORK_MODE_GROUP_LINKAGE.toByte())
            getSensorLightParameter(address, array)
        }

        fun fetchVersionDevice() {
            // Sent to 0xffff with the single byte 0x20. fetchDeviceState reuses the same opcode
            // for one address and adds the byte 5.
            val array = byteArrayOf(0x20)
            cmd(GET_VERSION_DEVICE, 0xffff, array)
        }

        fun fetchDeviceState(address: Int) {
            val array = byteArrayOf(0x20, 5)
            cmd(GET_VERSION_DEVICE, address, array)
        }

        fun changeBindAddress(address: Int, bindAddress: Int) {
            // Sends a leading 6, then the bind address low byte first. fetchBindAddress reads it
            // back with the same 6 after the BIND_ADDRESS_DEVICE code.
            val array = byteArrayOf(6.toByte(), bindAddress.toByte(), (bindAddress shr 8).toByte())
            cmd(BIND_ADDRESS_DEVICE, address, array)
        }

        fun fetchBindAddress(address: Int) {
            val array =
                byteArrayOf(0x10, BIND_ADDRESS_DEVICE.toByte(), 6.toByte())
            cmd(SENSOR_LIGHT_PARAMETER_OP, address, array)
        }

        fun startMeshOTA() {
            // Start sends 0xff, 0xff to address 0x0000. Stop below sends 0xfe, 0xff to 0xffff, and
            // both use START_MESH_CMD.
            val array = ByteArray(2)
            array[0] = 0xff.toByte()
            array[1] = array[0]
            cmd(START_MESH_CMD, 0x0000, array)
        }

        fun stopMeshOTA() {
            val array = byteArrayOf(0xfe.toByte(), 0xff.toByte())
            cmd(START_MESH_CMD, 0xffff, array)
        }
    }
}
