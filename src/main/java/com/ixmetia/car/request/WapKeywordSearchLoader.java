/*
 * Sends a page URL to a conversion endpoint and turns the "condition" object in the reply into a
 * query fragment posted under "searchkeywordFromWap" with the success code. It works like
 * WapKeywordLoader, but uses another endpoint and the parameter name "url". A status 1 reply
 * without "data" or "condition" succeeds with an empty string. Any other status, a JSON error, or
 * any Volley error posts the error code, and redirects are not followed.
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
import com.ixmetia.car.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * wap检索词转换
 */
public class WapKeywordSearchLoader {
	public static void loadWapKeywords(final Activity activity,
			RequestQueue mRequestQueue,
			String url, final Handler handler,
			final int succMsgWhat, final int errorMsgWhat){
		// The page URL is appended as given, after the endpoint's existing query part.
		String WapKeyWordUrl=ApiUrls.getApiFunc1115Url()+"&url="+url;
		
		Logger.debug("----从Wap获取关键词-请求参数-----------------" + WapKeyWordUrl);

		JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET,
				WapKeyWordUrl, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						handleResponse(response);
					}

					protected void handleResponse(JSONObject response) {
						Logger.debug("---从wap获取关键词-返回的------json-----------"
								+ JSONObjectInstrumentation.toString(response));

						try {
							if (response.getInt("status") == 1) {
								// Each condition entry adds "&key=value" to this string; it stays
								// empty when no condition comes back.
								String keyword = "";
								if (response.has("data")) {
									JSONObject json = response
											.getJSONObject("data");
									if (json.has("condition")) {
										JSONObject condition = json
												.getJSONObject("condition");
										Iterator<String> iterator = condition
												.keys();
										// Entries follow the order of keys(); for example
										// {"price":"5-10","kw":"a b"} can give
										// "&price=5-10&kw=a+b", because URLEncoder leaves "-" as
										// it is and turns a space into "+".
										while (iterator.hasNext()) {
											String mykey = iterator.next()
													.toString();
											try {
												// Values are encoded as GBK, so Chinese text becomes
												// GBK percent escapes rather than UTF-8 ones.
												keyword += "&"
														+ mykey
														+ "="
														+ URLEncoder
																.encode(condition
																		.getString(mykey),
																		"gbk");
											} catch (UnsupportedEncodingException e) {
												// An unsupported charset would skip only this key;
												// the other entries are still added.
												e.printStackTrace();
											}

										}

									}

								}

								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("searchkeywordFromWap",
										keyword);
								msg.setData(bundle);
								msg.what = succMsgWhat;
								handler.sendMessage(msg);
							} else {
								// 失败
								Message msg = new Message();
								msg.what = errorMsgWhat;
								handler.sendMessage(msg);

							}

						} catch (JSONException e) {
							// A missing status or malformed data ends here and posts the error message.
							e.printStackTrace();
							Message msg = new Message();
							msg.what = errorMsgWhat;
							handler.sendMessage(msg);
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = errorMsgWhat;
						handler.sendMessage(msg);

					}

				});

		// This tag is shared with WapKeywordLoader, so cancelling by "searchkeyFromWap" stops
		// requests from both loaders.
		request.setTag("searchkeyFromWap");// 设置TAG
		mRequestQueue.add(request);// 将请求添加到队列中

	}

}
