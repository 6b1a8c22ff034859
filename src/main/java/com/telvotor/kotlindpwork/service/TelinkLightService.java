package com.telvotor.kotlindpwork.service;

import com.telink.bluetooth.light.LightService;

/**
 * The app's light service: the SDK's LightService, reachable from anywhere through Instance() once
 * TelinkApplication.startLightService(TelinkLightService.class) has created it.
 */
public final class TelinkLightService extends LightService {
    private static TelinkLightService mThis;

    public TelinkLightService() {
        mThis = this;
    }

    /** Null until the service has been created. */
    public static TelinkLightService Instance() {
        return mThis;
    }
}
