package com.telink.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public class ContextUtil {
	/*
        check whether the location is enable (location is required for scanning in some android version)
         */
	static public boolean isLocationEnable(Context context) {

    	/*
        check the location is enable
         */
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		boolean locationGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean locationNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		return locationGPS || locationNetwork;
	}

	static public boolean isOverlayDisable(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return !Settings.canDrawOverlays(context);
		}
		return false;
	}
}
