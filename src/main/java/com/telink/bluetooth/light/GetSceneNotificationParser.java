/*
 * Decodes a device's scene notification into a 16-bit mask of scene ids for the sending mesh
 * address, under its own opcode. parse needs at least ten parameter bytes: byte 9 is kept as index
 * and decides whether bytes 0 to 7 are read.
 */
package com.telink.bluetooth.light;

import com.telink.bluetooth.TelinkLog;

public final class GetSceneNotificationParser extends NotificationParser<GetSceneNotificationParser.SceneInfo> {
    private GetSceneNotificationParser() {
    }

    public static GetSceneNotificationParser create() {
        return new GetSceneNotificationParser();
    }

    @Override
    public byte opcode() {
        return Opcode.BLE_GATT_OP_CTRL_C1.getValue();
    }

    @Override
    public SceneInfo parse(NotificationInfo notificationInfo) {
        byte[] params = notificationInfo.params;

        int index = params[9] & 0xff;

        SceneInfo info = new SceneInfo();
        info.meshAddress = notificationInfo.src;
        info.index = index;


        int sceneValue = 0;
        // Scene ids are only present when the marker byte is 0xAA;
        // each id in 1..16 sets bit (id - 1) of the mask
        if (index == 0xAA) {
            for (int i = 0; i < 8; i++) {
                int value = params[i] & 0xff;
                if (value > 0 && value <= 16) {
                    sceneValue = sceneValue | 1 << (value - 1);
                }
            }
        }
        // Without the marker the mask stays 0. Ids 2 and 16 set bits 1 and 15, giving 32770.
        info.sceneFactor = sceneValue;
        TelinkLog.d("收到设备" + info.meshAddress + " 场景信息:" + sceneValue);


        return info;
    }

    /**
     * Keeps the raw index byte beside the mask, so a reply without the marker can be told apart
     * from a marked reply that lists no valid ids.
     */
    public final class SceneInfo {
        public int meshAddress;
        public int sceneFactor;
        public int index;
    }
}
