package com.ixmetia.car.utils;

import android.content.Context;

import com.ixmetia.car.sys.App;

/**
 * Locates the device once for the older screens: the application saves the located city as
 * "GPScityposition"/"GPScitypositionId", then BROADCAST_ACTION_GOT_LOCATION is sent.
 */
public class LocationUtils {

	private LocationUtils() {
	}

	public static void startLocation(Context context) {
		App.getInstance().requestLocation("BROADCAST_ACTION_GOT_LOCATION");
	}
}
