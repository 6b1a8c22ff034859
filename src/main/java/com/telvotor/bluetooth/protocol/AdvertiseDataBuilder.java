package com.telvotor.bluetooth.protocol;

import android.bluetooth.le.AdvertiseData;

import com.telvotor.bluetooth.bean.BlueKeys;
import com.telvotor.bluetooth.util.DataUtil;

/**
 * Turns a frame into the advertisement that carries it. A frame travels as the manufacturer-specific
 * field, so its first two bytes stand where the manufacturer id goes and the air bytes equal the
 * frame. "Fan" frames are scrambled with BlueKeys.defaultKey (XOR, byte i of the scrambled part
 * with key byte i % 8); "NoFan" frames go out as they are.
 */
public final class AdvertiseDataBuilder {
    private static final AdvertiseDataBuilder INSTANCE = new AdvertiseDataBuilder();
    /** Frame index of the sender id in build()'s layout: [head0, head1, type, id0..id5, payload...]. */
    static final int ID_AT = 3;

    private AdvertiseDataBuilder() {
    }

    public static AdvertiseDataBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Frame [data0, data1, type, local id (6 bytes), data3.. scrambled], so the receiver knows which
     * phone sent it.
     */
    public AdvertiseData build(byte type, byte[] data) {
        int rest = Math.max(data.length - 3, 0);
        byte[] frame = new byte[ID_AT + DataUtil.localMacAddress.length + rest];
        frame[0] = data[0];
        frame[1] = data[1];
        frame[2] = type;
        System.arraycopy(DataUtil.localMacAddress, 0, frame, ID_AT, DataUtil.localMacAddress.length);
        System.arraycopy(data, 3, frame, frame.length - rest, rest);
        return wrap(fan(frame, frame.length - rest));
    }

    /** The first len bytes of data, scrambled from index post on. */
    public AdvertiseData buildDiy(int post, byte[] data, int len) {
        byte[] frame = new byte[len];
        System.arraycopy(data, 0, frame, 0, len);
        return wrap(fan(frame, post));
    }

    public AdvertiseData buildNoFan(byte[] data) {
        return wrap(data.clone());
    }

    /** XORs frame[from..] with the key in place; applied twice it gives the frame back. */
    static byte[] fan(byte[] frame, int from) {
        byte[] key = BlueKeys.defaultKey;
        for (int i = Math.max(from, 0); i < frame.length; i++) {
            frame[i] ^= key[(i - from) % key.length];
        }
        return frame;
    }

    private static AdvertiseData wrap(byte[] frame) {
        // Android writes the manufacturer id little-endian, so frame[0] goes out first.
        int id = (frame[0] & 0xFF) | (frame[1] & 0xFF) << 8;
        byte[] rest = new byte[frame.length - 2];
        System.arraycopy(frame, 2, rest, 0, rest.length);
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addManufacturerData(id, rest)
                .build();
    }
}
