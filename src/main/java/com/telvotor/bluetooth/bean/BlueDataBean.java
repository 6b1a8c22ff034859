package com.telvotor.bluetooth.bean;

/**
 * Module state kept by DataUtil as JSON: UUidMac is this phone's six-byte id, "XX:XX:XX:XX:XX:XX".
 */
public class BlueDataBean {
    public String UUidMac;
}
