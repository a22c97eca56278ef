package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Takes the user's own car off sale (funcNo 1114). A failure posts the text to show under
 * "errorMsg".
 */
public class CancelSellRequest {

	public static void request(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String tradeId, String carId, String userId) {
		String url = ApiUrls.buildApiUrl(1114) + "&trade_id=" + tradeId + "&car_id=" + carId + "&uid="
				+ userId;
		OldApiGet.get(queue, url, "CANCEL_SELL_REQ", handler, failWhat, "errorMsg", "下架失败!",
				new OldApiGet.Reply() {
					@Override
					public void onData(JSONObject response) {
						OldApiGet.send(handler, okWhat, new Bundle());
					}
				});
	}
}
