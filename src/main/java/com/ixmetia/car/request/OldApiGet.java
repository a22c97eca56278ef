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
import com.ixmetia.car.utils.Logger;

import org.json.JSONObject;

/**
 * One GET on the old numbered API (reply {"status":1,"data":..,"info":..}) for the Handler-based
 * loaders of this package. A reply with status 1 goes to the Reply; any other status, a reply the
 * Reply cannot read, or a network failure sends failWhat, with the reply's info under failKey when
 * the caller gives one.
 */
final class OldApiGet {

	interface Reply {
		/** Handles a status 1 reply; an exception counts as a failure. */
		void onData(JSONObject response) throws Exception;
	}

	private OldApiGet() {
	}

	static void get(RequestQueue queue, String url, String tag, Handler handler, int failWhat,
			Reply reply) {
		get(queue, url, tag, handler, failWhat, null, null, reply);
	}

	/** failText is posted under failKey when the reply brings no info (or none came). */
	static void get(RequestQueue queue, String url, final String tag, final Handler handler,
			final int failWhat, final String failKey, final String failText, final Reply reply) {
		Logger.debug("----请求参数-----------------" + url);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Logger.debug("----返回json-----------------" + JSONObjectInstrumentation.toString(response));
				if (response.optInt("status") == 1) {
					try {
						reply.onData(response);
						return;
					} catch (Exception e) {
						Logger.errorThrowable("bad reply of " + tag, e);
					}
				}
				sendFailure(handler, failWhat, failKey, response.optString("info", failText));
			}
		};
		Response.ErrorListener errorListener = new RedirectErrorListener(listener, queue) {
			@Override
			public void handleError(VolleyError error) {
				sendFailure(handler, failWhat, failKey, failText);
			}
		};
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener,
				errorListener);
		request.setTag(tag);
		queue.add(request);
	}

	private static void sendFailure(Handler handler, int failWhat, String failKey, String info) {
		Bundle data = new Bundle();
		if (failKey != null && info != null) {
			data.putString(failKey, info);
		}
		send(handler, failWhat, data);
	}

	static void send(Handler handler, int what, Bundle data) {
		Message msg = new Message();
		msg.what = what;
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
