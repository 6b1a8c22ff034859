/*
 * Serializable record of one mesh device's identity, addressing, type codes, selection and link
 * state; every field is public and set directly by callers.
 */
package com.telvotor.kotlindpwork.bean;

import com.telink.bluetooth.light.ConnectionStatus;

import java.io.Serializable;

public class BaseDevice implements Serializable {
    public String macAddress;
    public String meshName;
    public String deviceName;
    public int meshAddress;
    public int meshAddressOld;
    public int onOff = 1;
    public boolean selected;
    public int rssi;
    public byte[] macData;
    public int meshUUID;
    public int type;
    public int typeState;
    public int mainType;
    public int secondaryType;

    public ConnectionStatus connectionStatus;
    public int productUUID;
    public String firmwareRevision;
    /**
     * Each device gets its own 16-byte buffer, zero-filled until written.
     */
    public byte[] longTermKey = new byte[16];
}
