// Stand-in for com.telink.util.Strings of the vendor BLE-mesh SDK (not served): only the members this app calls.
package com.telink.util;

import java.nio.charset.StandardCharsets;

public final class Strings {

    private Strings() {
    }

    /** The string's bytes, cut or zero-padded to length. */
    public static byte[] stringToBytes(String str, int length) {
        byte[] out = new byte[length];
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, length));
        return out;
    }

    /** The bytes as text, trailing zero bytes dropped. */
    public static String bytesToString(byte[] bytes) {
        int n = bytes.length;
        while (n > 0 && bytes[n - 1] == 0) n--;
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }
}
