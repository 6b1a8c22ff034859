/*
 * Decodes a device's group notification into a 16-bit mask of group ids for the sending mesh
 * address. The parser is matched to packets by the opcode it reports. parse reads the first eight
 * parameter bytes, so params must hold at least eight.
 */
package com.telink.bluetooth.light;

import com.telink.bluetooth.TelinkLog;

public final class GetGroupNotificationParser extends NotificationParser<GetGroupNotificationParser.GroupNotificationInfo> {

    private GetGroupNotificationParser() {
    }

    public static GetGroupNotificationParser create() {
        return new GetGroupNotificationParser();
    }

    @Override
    public byte opcode() {
        return Opcode.BLE_GATT_OP_CTRL_D4.getValue();
    }

    @Override
    public GetGroupNotificationParser.GroupNotificationInfo parse(NotificationInfo notificationInfo) {

        byte[] params = notificationInfo.params;

        GroupNotificationInfo info = new GroupNotificationInfo();
        info.meshAddress = notificationInfo.src;

        int groupValue = 0;

        // Each group id in 1..16 sets bit (id - 1) of the mask
        for (int i = 0; i < 8; i++) {
            int value = params[i] & 0xff;
            // Zero and ids above 16 are skipped, and a repeated id sets the same bit, so ids 1, 3,
            // 3 give mask 5.
            if (value > 0 && value <= 16) {
                groupValue = groupValue | 1 << (value - 1);
            }
        }
        info.groupFactor = groupValue;
        TelinkLog.d("收到设备" + info.meshAddress + " 组信息:" + groupValue);

        return info;
    }


    public final class GroupNotificationInfo {

        public int meshAddress;

        public int groupFactor;

    }
}
