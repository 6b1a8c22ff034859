package com.telvotor.kotlindpwork.event

class ReCmd {
    companion object {
        /**
         * Reply opcodes. Several pair with request opcodes in Cmd: 0xc1 after the 0xc0 scene
         * fetch, and 0xf0 and 0xf1 after the name and device-info reads.
         */
        private const val RE_CMD_SCENE_INFO = 0xc1 //receive scene info
        private const val RE_CMD_GROUP_INFO = 0xd4 //receive group info
        private const val RE_CMD_TASK_INFO = 0xe7 //receive timing task info
        private const val RE_CMD_DEVICE_STATE = 0xdc //receive device state info(light device state)
        private const val RE_CMD_DEVICE_EXT = 0xeb //receive sensor device state info(sensor state info, include light device state)
        private const val RE_CMD_DEVICE_INFO = 0xdb //receive device info
        private const val RE_CMD_DEVICE_EXT_INFO = 0xf1 //receive device version info
        private const val RE_CMD_DEVICE_EXT_NAME = 0xf0 //receive device name info

        fun receive(opt: Int, address: Int, params: ByteArray) {
        }
    }
}
