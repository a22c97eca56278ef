package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Counts one page view of a device (funcNo 1105), e.g. page "cardetail-&lt;tradeId&gt;".
 */
public class StatRequest {

	public static void report(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String uuid, String page) {
		String url = ApiUrls.buildApiUrl(1105) + "&uuid=" + uuid + "&page=" + page;
		OldApiGet.get(queue, url, "STAT_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) {
				OldApiGet.send(handler, okWhat, new Bundle());
			}
		});
	}

	public static void send(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String uuid, String page) {
		report(context, okWhat, failWhat, handler, queue, uuid, page);
	}
}
