package com.telvotor.kotlindpwork.util;

/**
 * Hex text and bytes. Device look-ups match MACs in the "%02X%02X%02X" form, so that is the form
 * written here.
 */
public class Hex2BytesUtils {
    /**
     * "AABBCC" (blanks allowed between the pairs) to its bytes.
     */
    public static byte[] Hex2Bytes(String s) {
        String hex = s.replaceAll("\\s", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The bytes as upper-case hex pairs, e.g. {0x0A, 0xB1, 0x03} gives "0AB103".
     */
    public static String byte2HexWithBlank(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
