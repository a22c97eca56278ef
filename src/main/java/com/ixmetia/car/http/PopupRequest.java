/*
 * Sends the time of the previous popup check and records now as the next one, keeping the stamp in
 * preferences under CHECK_POPUP_TIME.
 */
package com.ixmetia.car.http;

import android.content.Context;

import com.ixmetia.car.http.base.BaseRequest;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupRequest extends BaseRequest {

	public PopupRequest(Context context) {
		jsonObject = new JSONObject();
		try {
			// The read has to come before the write. The first request sends 0 and stores the
			// current time T1, and the next request sends T1. Building a request moves the stamp
			// forward even if the request is never sent.
			long time = PreferenceUtils.getLong(context, "CHECK_POPUP_TIME", 0l);
			LogUtils.debug("CHECK_POPUP_TIME:" + time);
			jsonObject.put("time", time);
			PreferenceUtils.put(context, "CHECK_POPUP_TIME", Long.valueOf(System.currentTimeMillis()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.base_manage";
	}

	@Override
	public String getClsName() {
		return "BANNER_TARGET";
	}
}
