/*
 * Decodes sensor notifications sent under the BLE_GATT_OP_CTRL_EB opcode into a
 * DeviceSensorNotificationInfo. The result carries the source mesh address, the mesh name from the
 * notification's device info, two type bytes and eight unsigned byte values. Instances come only
 * from create().
 */
package com.telink.bluetooth.light;

public final class OnlineSensorNotificationParser extends NotificationParser<OnlineSensorNotificationParser.DeviceSensorNotificationInfo> {

    private OnlineSensorNotificationParser() {

    }

    public static OnlineSensorNotificationParser create() {
        return new OnlineSensorNotificationParser();
    }

    @Override
    public byte opcode() {
        return Opcode.BLE_GATT_OP_CTRL_EB.getValue();
    }

    @Override
    public DeviceSensorNotificationInfo parse(NotificationInfo info) {
        byte[] params = info.params;
        int len = params.length;

        int index = 0;

        DeviceSensorNotificationInfo ret = new DeviceSensorNotificationInfo();
        ret.meshAddress = info.src;

        // each record is 10 bytes: two type bytes followed by eight values
        while (index + 10 <= len) {
            // Each pass overwrites the same fields, so only the last full record is kept. With 20
            // bytes, bytes 10–19 win. With 15 bytes, one record is read and the last 5 are
            // ignored. Under 10 bytes, the zero defaults stay. Masking with 0xFF maps byte -1 to
            // 255.
            ret.type1 = ((int) params[index++]) & 0xFF;
            ret.type2 = ((int) params[index++]) & 0xFF;
            ret.params[0] = ((int) params[index++]) & 0xFF;
            ret.params[1] = ((int) params[index++]) & 0xFF;
            ret.params[2] = ((int) params[index++]) & 0xFF;
            ret.params[3] = ((int) params[index++]) & 0xFF;
            ret.params[4] = ((int) params[index++]) & 0xFF;
            ret.params[5] = ((int) params[index++]) & 0xFF;
            ret.params[6] = ((int) params[index++]) & 0xFF;
            ret.params[7] = ((int) params[index++]) & 0xFF;
        }

        ret.devName = info.deviceInfo.meshName;
        return ret;
    }

    public final class DeviceSensorNotificationInfo {
        public String devName;
        public int[] params;

        public int type1;
        public int type2;
        public int meshAddress;

        public DeviceSensorNotificationInfo() {
            // There are nine slots, but parse fills only indices 0–7, so params[8] stays 0.
            this.params = new int[9];
            this.type1 = 0;
            this.type2 = 0;
            this.meshAddress = 0;
        }
    }
}
