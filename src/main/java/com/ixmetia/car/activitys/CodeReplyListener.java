package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Reply of a code call of the numbered API ({"status":1,..} or {"status":0,"info":reason}) handed to a screen's
 * handler: status 1 sends okWhat (nothing when it is 0), any other status errWhat with the server's reason under
 * key; a request that fails sends errWhat with failText. The listeners of RegisterActivity and
 * ForgotPasswordActivity are made of it.
 */
class CodeReplyListener implements Response.Listener<JSONObject>, Response.ErrorListener {

	private final Handler handler;
	private final int okWhat;
	private final int errWhat;
	private final String key;
	private final String failText;

	CodeReplyListener(Handler handler, int okWhat, int errWhat, String key, String failText) {
		this.handler = handler;
		this.okWhat = okWhat;
		this.errWhat = errWhat;
		this.key = key;
		this.failText = failText;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("status") != 1) {
			fail(response.optString("info", failText));
		} else if (okWhat != 0) {
			handler.sendEmptyMessage(okWhat);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fail(failText);
	}

	private void fail(String reason) {
		Message msg = handler.obtainMessage(errWhat);
		Bundle data = new Bundle();
		data.putString(key, reason);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
