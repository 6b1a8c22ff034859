/*
 * Decodes status notifications sent under the BLE_GATT_OP_CTRL_DC opcode into a
 * DeviceNotificationInfo. Byte 0 is the source address, byte 1 the device type and byte 2 the
 * notify type. The notify type selects which of bytes 3–6 are read. Bytes 7–9 are always copied as
 * three MAC bytes. The connection status is then derived from the device type, brightness and
 * on/off values.
 */
package com.telink.bluetooth.light;

public final class OnlineStatusNotificationParser extends NotificationParser<OnlineStatusNotificationParser.DeviceNotificationInfo> {

    private OnlineStatusNotificationParser() {

    }

    public static OnlineStatusNotificationParser create() {
        return new OnlineStatusNotificationParser();
    }

    @Override
    public byte opcode() {
        return Opcode.BLE_GATT_OP_CTRL_DC.getValue();
    }

    @Override
    public DeviceNotificationInfo parse(NotificationInfo info) {
        byte[] params = info.params;
        final int src = ((int) params[0]) & 0xFF;
        final int deviceType = ((int) params[1]) & 0xFF;
        final int notifyType = ((int) params[2]) & 0xFF;
        int onOff = 0;
        int brightness = 0;
        int hue = 0;
        int sat = 0;
        int cct = 0;
        int modeId = 0;
        int switchTime = 0;
        int fadeTime = 0;


        // Types 1–4 read onOff without a mask, so a byte of 0x80 becomes -128. A notify type
        // outside 1–5 leaves every value at 0.
        if (notifyType == 1) {
            onOff = params[3];
        } else if (notifyType == 2) {
            onOff = params[3];
            brightness = ((int) params[4]) & 0xFF;
        } else if (notifyType == 3) {
            onOff = params[3];
            brightness = ((int) params[4]) & 0xFF;
            hue = ((int) params[5]) & 0xFF;
            sat = ((int) params[6]) & 0xFF;
        } else if (notifyType == 4) {
            onOff = params[3];
            brightness = ((int) params[4]) & 0xFF;
            cct = ((int) params[5]) & 0xFF;
        } else if (notifyType == 5) {
            modeId = params[3];
            // Little-endian 16 bits: params[4]=0x34 and params[5]=0x12 give 0x1234 = 4660. A
            // signed high byte such as 0xFF (-1) with low byte 0 gives -256, and the mask turns
            // that into 65280.
            switchTime = (((int) params[5]) << 8) + (((int) params[4]) & 0xFF);
            switchTime &= 0xFFFF;
            fadeTime = params[6];
        }

        /*
        直接用状态的mesh地址
         */
        int dst = src & 0xFF;

        DeviceNotificationInfo ret = new DeviceNotificationInfo();
        ret.meshAddress = dst;
        ret.brightness = brightness;
        ret.type = notifyType;
        ret.onOff = onOff;
        ret.hue = hue;
        ret.sat = sat;
        ret.cct = cct;
        ret.modeId = modeId;
        ret.switchTime = switchTime;
        ret.fadeTime = fadeTime;
        // These reads happen for every notify type, so params must hold at least 10 bytes or the
        // array access throws.
        ret.mac[0] = params[7];
        ret.mac[1] = params[8];
        ret.mac[2] = params[9];

        // A device type of 0 means OFFLINE whatever the payload. Otherwise the device is ON if
        // brightness is nonzero, or if type 1 has a nonzero onOff. Type 5 never sets brightness,
        // so it always yields OFF here.
        if (deviceType == 0) {
            ret.connectionStatus = ConnectionStatus.OFFLINE;
        } else if (brightness != 0 || (notifyType == 1 && onOff != 0)) {
            ret.connectionStatus = ConnectionStatus.ON;
        } else {
            ret.connectionStatus = ConnectionStatus.OFF;
        }

        ret.devName = info.deviceInfo.meshName;
        return ret;
    }

    public final class DeviceNotificationInfo {
        public byte[] mac;
        public int brightness;
        public int type;
        public int onOff;
        public int meshAddress;
        public int hue;
        public int sat;
        public int cct;
        public int modeId;
        public int switchTime;
        public int fadeTime;

        public String devName;
        public ConnectionStatus connectionStatus;

        public DeviceNotificationInfo() {
            this.mac = new byte[]{0x00, 0x00, 0x00};
            this.brightness = 0;
            this.type = 0;
            this.onOff = 0;
            this.meshAddress = 0;

            this.hue = 0;
            this.sat = 0;
            this.cct = 0;
            this.modeId = 0;
            this.switchTime = 0;
            this.fadeTime = 0;

            this.connectionStatus = ConnectionStatus.OFFLINE;
        }
    }
}
