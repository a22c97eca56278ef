/*
 * Application subclass that publishes itself as a static singleton, holds an app-wide soft-valued
 * cache keyed by integers, sets up the shared-preference and toast helpers, and tracks
 * connectivity. Both network flags are read once in onCreate and then rewritten by a receiver on
 * each connectivity broadcast, so readers see the last known state without asking the system.
 */
package com.ixmetia.chemaosdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixmetia.chemaosdk.toolbox.NetworkUtils;
import com.ixmetia.chemaosdk.toolbox.SharedPrefUtil;
import com.ixmetia.chemaosdk.toolbox.SoftValueMap;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.io.Serializable;

public class IxmetiaApplication extends Application
{
	/**
	 * Assigned in onCreate, so getInstance returns null until the platform has created the
	 * application.
	 */
	private static IxmetiaApplication instance;
	public SoftValueMap<Integer, Serializable> appCache;
	public boolean isConnect;
	public boolean isWifi;

	public static IxmetiaApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		appCache = new SoftValueMap<Integer, Serializable>();
		SharedPrefUtil.register(this);
		ToastUtil.init(this);
		isConnect = NetworkUtils.isConnected(this);
		isWifi = NetworkUtils.isWifiConnected(this);
		registerReceiver(new Network(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	class Network extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			isConnect = NetworkUtils.isConnected(context);
			isWifi = NetworkUtils.isWifiConnected(context);
		}

	}

}
