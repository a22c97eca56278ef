/*
 * Fetches the current hot search keywords, saves a non-empty list through BrandUtils and posts it
 * to the Handler as a string list under "hotkeywordlist" with the success code. The error listener
 * is a RedirectErrorListener, so a 301, 302 or 303 reply is requested again at its Location with
 * the same success listener, and only other failures reach handleError. A status other than 1, or
 * a JSON error, posts the error code with no data.
 */
package com.ixmetia.car.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 从服务器获取热门检索词
 */
public class HotKeywordLoader {

	public static void loadHotKeywords(final Activity activity,
			RequestQueue mRequestQueue, final Handler handler,
			final int succMsgWhat, final int errorMsgWhat) {

		String hotKeyWordUrl = ApiUrls.getApiFunc1081Url();

		Logger.debug("----从服务器获取关键词-请求参数-----------------" + hotKeyWordUrl);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				handleResponse(response);
			}

			protected void handleResponse(JSONObject response) {
				Logger.debug("---从服务器获取关键词-返回的------json-----------"
						+ JSONObjectInstrumentation.toString(response));
				try {
					if (response.getInt("status") == 1) {
						JSONArray keywords = response.getJSONArray("data");
						ArrayList<String> hotswordlist = new ArrayList<String>();
						if (keywords != null) {
							if (keywords.length() > 0) {
								for (int x = 0; x < keywords.length(); x++) {
									// Each entry is cast to String, so the array is expected to
									// hold strings.
									String keyword = (String) keywords.get(x);
									hotswordlist.add(keyword);
								}

								// Saving happens only for a non-empty list; an empty array leaves
								// the stored keywords as they were and still posts success with an
								// empty list.
								BrandUtils.saveHotKeywords(activity, hotswordlist);
							}

						}

						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("hotkeywordlist", hotswordlist);
						msg.what = succMsgWhat;
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						// 失败
						Message msg = new Message();
						msg.what = errorMsgWhat;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					// A status 1 reply without a data array ends here and posts the error message.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = errorMsgWhat;
					handler.sendMessage(msg);
				}
			}

		};

		RedirectErrorListener errorListener = new RedirectErrorListener(
				listener, mRequestQueue) {

			// Only errors that are not redirects arrive here.
			@Override
			public void handleError(VolleyError error) {
				// 获取词失败
				Message msg = new Message();
				msg.what = errorMsgWhat;
				handler.sendMessage(msg);

			}
		};

		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, hotKeyWordUrl, null,
				listener, errorListener);

		// The tag lets callers cancel this request with cancelAll("hotsearchkey").
		request.setTag("hotsearchkey");// 设置TAG
		mRequestQueue.add(request);// 将请求添加到队列中

	}

}
