package com.telvotor.bluetooth.protocol;

import com.telink.util.Arrays;
import com.telvotor.bluedata.BlueListenData;
import com.telvotor.bluetooth.bean.BlueKeys;
import com.telvotor.bluetooth.util.DataUtil;
import com.telvotor.bluetooth.util.HexUtil;

/**
 * Reads a scan record back into the frame AdvertiseDataBuilder.build() makes. A frame is ours when
 * its id field holds this phone's id (DataUtil.localMacAddress) or the all-zero id
 * (BlueKeys.zeroMac); then the unscrambled frame comes back as hex. Anything else gives "400".
 */
public final class BlueDataParser {
    private static final String NOT_OURS = "400";

    private BlueDataParser() {
    }

    public static String parse(BlueListenData listenData, String hexRecord) {
        byte[] record = Arrays.hexToBytes(hexRecord);
        int idLen = DataUtil.localMacAddress.length;
        // The record is a run of [length, type, data...] fields; a length of 0 ends it.
        for (int i = 0; i + 1 < record.length && record[i] != 0; i += (record[i] & 0xFF) + 1) {
            int len = record[i] & 0xFF;
            if ((record[i + 1] & 0xFF) != 0xFF || i + len >= record.length || len - 1 < AdvertiseDataBuilder.ID_AT + idLen) {
                continue;
            }
            byte[] frame = new byte[len - 1];
            System.arraycopy(record, i + 2, frame, 0, frame.length);
            byte[] id = new byte[idLen];
            System.arraycopy(frame, AdvertiseDataBuilder.ID_AT, id, 0, idLen);
            if (Arrays.equals(id, DataUtil.localMacAddress) || Arrays.equals(id, BlueKeys.zeroMac)) {
                return HexUtil.toHexString(AdvertiseDataBuilder.fan(frame, AdvertiseDataBuilder.ID_AT + idLen));
            }
        }
        return NOT_OURS;
    }
}
