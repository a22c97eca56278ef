package com.ixmetia.ixvovia.sys;

/**
 * Application layer of the ixvovia module: keeps the running instance and whether a location
 * has been received since start.
 */
public class IxmetiaApplication extends com.ixmetia.chemaosdk.IxmetiaApplication
{
	public static IxmetiaApplication instance;
	protected boolean getLocation;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public boolean isGetLocation()
	{
		return getLocation;
	}

}
