/*
 * Static helpers that return the device and app information strings obtained from UserInfoUtils.
 */
package com.ixmetia.car.finance.utils;

import android.content.Context;

import com.ixmetia.car.utils.UserInfoUtils;

/**
 * 设备信息工具类 获取一些设备的信息
 * 
 *
 */
public class DeviceUtil {
	/**
	 * 获取设备信息
	 * 
	 */
	public static String getDeviceInfo(Context context) {
		return UserInfoUtils.getDeviceInfo();
	}

	/**
	 * 获取app信息
	 */
	public static String getAppInfo(Context context) {
		return  UserInfoUtils.getAppInfo();		
	}
}
