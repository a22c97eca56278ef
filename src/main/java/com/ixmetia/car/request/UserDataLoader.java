/*
 * Requests a user's counters for a uid and the device id, then posts the follow count under
 * "USER_CLLOECT_CAR_NUM" and the distribution count under "SEE_CAR_ORDER_NUM" with the success
 * code. Redirects are followed by RedirectErrorListener. Any other Volley error, a status other
 * than 1, or a JSON error posts the error code without data.
 */
package com.ixmetia.car.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataLoader {

	public static void loadUserData(final int mSuccMsgWhat,
			final int mErrorMsgWhat, final Handler handler,
			RequestQueue mRequestQueue, String mUid) {

		String url = ApiUrls.getApiFunc1098Url() + "&uuid=" + App.deviceId
				+ "&uid=" + mUid;
		Logger.debug("----获取用户数据-请求参数-----------------" + url);
		Response.Listener<JSONObject> stringListener = new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				handleResponse(response);
			}

			private void handleResponse(JSONObject response) {
				Logger.debug("----用户数据--返回--json---------------"
						+ JSONObjectInstrumentation.toString(response));
				try {
					if (response.getInt("status") == 1) {
						JSONObject data = response.getJSONObject("data");
						// Each count stays 0 when its key is missing, so
						// {"status":1,"data":{"follow_car_num":3}} posts 3 and 0.
						int cllect_car_num = 0;
						int car_order_num = 0;

						if (data.has("follow_car_num")) {
							// getInt also accepts numeric text such as "3"; non-numeric text
							// throws and ends in the error message.
							cllect_car_num = data.getInt("follow_car_num");
						}
						if (data.has("distribution_num")) {
							car_order_num = data.getInt("distribution_num");
						}

						// 成功
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("USER_CLLOECT_CAR_NUM", cllect_car_num);
						bundle.putInt("SEE_CAR_ORDER_NUM", car_order_num);
						msg.setData(bundle);
						msg.what = mSuccMsgWhat;
						handler.sendMessage(msg);

					} else {
						// 失败
						Message msg = new Message();
						msg.what = mErrorMsgWhat;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Status 1 without a data object throws here, so the handler gets the error message.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = mErrorMsgWhat;
					handler.sendMessage(msg);
				}

			}
		};

		// Only errors that are not redirects reach handleError.
		Response.ErrorListener errorListener = new RedirectErrorListener(stringListener,
				mRequestQueue) {

			@Override
			public void handleError(VolleyError error) {
				// 失败
				Message msg = new Message();
				msg.what = mErrorMsgWhat;
				handler.sendMessage(msg);

			}
		};

		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, url, null, stringListener,
				errorListener);
		// The tag lets callers cancel this request with cancelAll("GET_USERDATA").
		request.setTag("GET_USERDATA");
		mRequestQueue.add(request);

	}

}
