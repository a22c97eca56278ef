package com.ixmetia.car.request;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.bean.IusseCarInfo;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONObject;

/**
 * The server's check of a car about to be issued (act issue_car on the numbered API): okWhat when the car may be
 * issued (the new-car price of its type, in 万, under "guidePrice"), dupWhat when the same car was issued before
 * (answer "repeat" under "errorcode") or the check failed (its reason under "errorcode").
 */
public class IssueRequests {

	private IssueRequests() {
	}

	public static void submitCar(Activity activity, IusseCarInfo car, final int okWhat, final int dupWhat,
			final Handler handler) {
		Uri url = Uri.parse(ApiUrls.getApiUrl()).buildUpon().appendQueryParameter("act", "issue_car")
				.appendQueryParameter("uid", car.getUserId()).appendQueryParameter("mobile", car.getUserMobile())
				.appendQueryParameter("vin", car.getCarVin()).appendQueryParameter("chekuan_id", car.getChekuanid())
				.appendQueryParameter("title", car.getCarTitle())
				.appendQueryParameter("first_reg", car.getFirstReg()).appendQueryParameter("km_num", car.getKmNum())
				.appendQueryParameter("price", car.getSellerPrice()).appendQueryParameter("img_id", car.getImgId())
				.build();
		App.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						JSONObject issued = response.optJSONObject("data");
						reply(handler, response.optInt("status") == 1 ? okWhat : dupWhat, response.optString("info"),
								issued == null ? null : issued.optString("guidePrice"));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						reply(handler, dupWhat, String.valueOf(error), null);
					}
				}));
	}

	private static void reply(Handler handler, int what, String code, String guidePrice) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("errorcode", code);
		data.putString("guidePrice", guidePrice);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
