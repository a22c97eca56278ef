/*
 * Asks the server to send a verification code to the given phone number, sending the device id
 * with it. On status 1 the success message carries the data's "is_user_exist" string, which is "0"
 * when the key is absent. Failures go through sendFailure, which always attaches a reason: the
 * server's "info" text for any other status, or a fixed text for a JSON error or a Volley error. A
 * 301, 302 or 303 reply is not a failure: RedirectErrorListener requests the Location again with
 * the same listener.
 */
package com.ixmetia.car.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeLoader {

	public static void requestVerifyCode(final Activity activity,
			final int mSuccMsgWhat, final int mErrorMsgWhat,
			final Handler handler, RequestQueue mRequestQueue, String phone) {
		// 获取验证码
		String VERIFICATION_URL = ApiUrls.getApiFunc1097Url() + "&uuid="
				+ App.deviceId + "&mobile=" + phone;

		Logger.debug("---获取验证码请求-----------------" + VERIFICATION_URL);

		Response.Listener<JSONObject> stringListener = new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				handleResponse(response);
			}

			private void handleResponse(JSONObject response) {

				try {
					Logger.debug("----获取验证码请求json---------response--------"
							+ response);
					// A null response posts nothing, so the handler gets neither success nor
					// failure.
					if (response != null) {
						int resultStatus = response.getInt("status");
						if (resultStatus == 1) {
							// 成功
							JSONObject data = (JSONObject) response.get("data");
							// "0" is the default when the server does not say whether the user
							// exists.
							String isUserExist = "0";
							if (data.has("is_user_exist")) {
								isUserExist = data.getString("is_user_exist");
							}

							Message msg = new Message();
							msg.what = mSuccMsgWhat;
							Bundle bundle = new Bundle();
							bundle.putString("is_user_exist", isUserExist);
							msg.setData(bundle);
							handler.sendMessage(msg);

						} else {
							// 失败
							// The reason is the server's info text. If info is missing, the
							// JSONException path runs and sends the fixed failure text.
							sendFailure(handler, mErrorMsgWhat, response.getString("info"));// 失败原因

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendFailure(handler, mErrorMsgWhat, "获取验证码失败");
				}
			}

		};

		Response.ErrorListener errorListener = new RedirectErrorListener(stringListener,
				mRequestQueue) {

			@Override
			public void handleError(VolleyError error) {

				// Only errors that are not redirects reach this point.
				error.printStackTrace();
				sendFailure(handler, mErrorMsgWhat, "获取验证码失败");
			}
		};

		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, VERIFICATION_URL, null,
				stringListener, errorListener);
		// The tag lets callers cancel this request with cancelAll("GET_VERCODE_REQ").
		request.setTag("GET_VERCODE_REQ");
		mRequestQueue.add(request);
	}

	/** Sends what with the failure reason under GET_VERCODE_FAILED. */
	private static void sendFailure(Handler handler, int what, String reason) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("GET_VERCODE_FAILED", reason);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
