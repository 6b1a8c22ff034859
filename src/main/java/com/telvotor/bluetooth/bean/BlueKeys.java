/*
 * Holds shared Bluetooth key and address byte arrays as static fields, three of eight bytes and
 * one of six. The final ones keep their array reference fixed, but any code may still overwrite
 * their elements. defaultKey and zeroMac may be reassigned outright.
 */
package com.telvotor.bluetooth.bean;

public class BlueKeys {
    public static byte[] defaultKey = {
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00
    };
    public static final byte[] fixedKey = {
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00
    };

    public static final byte[] altKey = {
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00
    };
    public static byte[] zeroMac = {
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00};
}
