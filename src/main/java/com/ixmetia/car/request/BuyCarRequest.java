package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Submits a buy-car requirement: the filter as a query fragment (funcNo 1112). The text to show
 * (the reply's info, or a default) is posted under "BUNDLER_BUYCAR_REQUIREMENT_OK" or
 * "BUNDLER_BUYCAR_REQUIREMENT_FAILED".
 */
public class BuyCarRequest {

	public static void send(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String userId, String urlParams) {
		String url = ApiUrls.buildApiUrl(1112) + "&uid=" + userId + "&uuid=" + App.deviceId
				+ (urlParams == null ? "" : urlParams);
		OldApiGet.get(queue, url, "BUYCAR_REQUIREMENT_REQ", handler, failWhat,
				"BUNDLER_BUYCAR_REQUIREMENT_FAILED", "提交失败，请稍后重试", new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) {
						Bundle data = new Bundle();
						data.putString("BUNDLER_BUYCAR_REQUIREMENT_OK", response.optString("info", "提交成功"));
						OldApiGet.send(handler, okWhat, data);
					}
				});
	}
}
