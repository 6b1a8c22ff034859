/*
 * Mutable holder for sunrise and sunset times as hour and minute ints.
 */
package com.telvotor.kotlindpwork.bean;

public class sunrise_para {
    public int sunrise_hour;
    public int sunrise_min;
    public int sunset_hour;
    public int sunset_min;
}
