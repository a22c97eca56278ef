package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.ixmetia.car.bean.CarDetailInfo;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * Detail of one car on sale (funcNo 1100, by trade id). Success posts the whole reply as
 * CarDetailInfo (its data is the car) under "CarDetailInfo"; a reply without data fails.
 */
public class CarDetailRequest {

	public static void load(Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String userId, String tradeId) {
		String url = ApiUrls.buildApiUrl(1100) + "&uid=" + (userId == null ? "" : userId)
				+ "&trade_id=" + tradeId + "&uuid=" + App.deviceId;
		OldApiGet.get(queue, url, "GET_CARDETAIL_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				CarDetailInfo info = new Gson().fromJson(response.toString(), CarDetailInfo.class);
				if (info.getData() == null) {
					throw new Exception("no data");
				}
				Bundle data = new Bundle();
				data.putSerializable("CarDetailInfo", info);
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}

	public static void send(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String userId, String tradeId) {
		load(context, okWhat, failWhat, handler, queue, userId, tradeId);
	}
}
