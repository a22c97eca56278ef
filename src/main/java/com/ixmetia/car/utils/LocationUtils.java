package com.ixmetia.car.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.BDLocation;
import com.ixmetia.car.sys.App;
import com.ixmetia.ixvovia.bean.CityBean;

/**
 * Locates the device once for the older screens: the located city, matched in the app's province list,
 * is saved as "GPScityposition"/"GPScitypositionId", then BROADCAST_ACTION_GOT_LOCATION is sent.
 */
public class LocationUtils {

	private static final String ACTION_LOCATED = "LocationUtils_Located";

	private LocationUtils() {
	}

	public static void startLocation(Context context) {
		final Context app = context.getApplicationContext();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				app.unregisterReceiver(this);
				BDLocation location = intent.getParcelableExtra("Location");
				CityBean city = CityLocator.getInstance().matchCity(location);
				if (city != null) {
					PreferenceUtils.setParam(app, "GPScityposition", city.name);
					PreferenceUtils.setParam(app, "GPScitypositionId", city.id);
				}
				app.sendBroadcast(new Intent("BROADCAST_ACTION_GOT_LOCATION"));
			}
		}, new IntentFilter(ACTION_LOCATED));
		App.getInstance().requestLocation(ACTION_LOCATED);
	}
}
