/*
 * Throttles callbacks: getDo runs back only when over 300 ms have passed since the last run, using
 * one static timestamp for every caller.
 */
package com.telvotor.kotlindpwork.util;

public class TimeSendExt {
    private static long nowTime;

    public interface ExtExListener {
        void runIn();
    }

    public static void getDo(ExtExListener back) {
        if (nowTime == 0 || System.currentTimeMillis() - nowTime > 300) {
            nowTime = System.currentTimeMillis();
            back.runIn();
        }
    }

}
