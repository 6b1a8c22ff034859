package com.telvotor.kotlindpwork.database.table;

import java.io.Serializable;

/**
 * A Wi-Fi gateway as the server lists it. state "1" is online; addressList, devNameList and
 * devUseList join the lamps given to the gateway with "?,?"; log and lat are degrees x 10000.
 */
public class WifiTable implements Serializable {
    public String devId = "";
    public String name = "";
    public String state = "0";
    public String time = "";
    public String log = "0";
    public String lat = "0";
    public String addressList;
    public String devNameList;
    public String devUseList;
}
