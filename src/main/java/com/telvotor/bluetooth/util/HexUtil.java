package com.telvotor.bluetooth.util;

import com.telink.util.Arrays;

/**
 * Hex text of raw bytes, upper case without separators (e.g. "0AFF"); null for null.
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static String toHexString(byte[] bytes) {
        return bytes == null ? null : Arrays.bytesToHexString(bytes, "");
    }
}
