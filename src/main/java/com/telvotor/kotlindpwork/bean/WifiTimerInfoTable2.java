/*
 * Serializable record with the same fields and defaults as WifiTimerInfoTable up to d_level. It
 * has no log, lat or Date fields, so every field starts non-null.
 */
package com.telvotor.kotlindpwork.bean;

import java.io.Serializable;

public class WifiTimerInfoTable2 implements Serializable {

    public int id = 0;
    public boolean hasCreate;
    public String devId = "";
    public String state = "1";
    public String dateMode = "0";
    public String year = "";
    public String month = "";
    public String day = "";
    public String week = "0";
    public String timeMode = "0";
    public String hour = "0";
    public String minute = "0";
    public String sunArc = "0";
    public String address = "0";
    public String type = "0";
    public String typeCao = "1";
    public String d_state = "1";
    public String d_hue = "0";
    public String d_cct = "0";
    public String d_level = "0";

}
