package com.telvotor.kotlindpwork.util;

import java.nio.charset.StandardCharsets;

/**
 * Text to the bytes sent when pairing a gateway.
 */
public class ByteUtil {
    /**
     * The UTF-8 bytes of s; null gives no bytes.
     */
    public static byte[] getBytesByString(String s) {
        if (s == null) return new byte[0];
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
