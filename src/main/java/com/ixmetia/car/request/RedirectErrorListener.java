/*
 * Volley error listener that follows HTTP 301, 302 and 303 replies by queuing a new GET to the
 * Location header, passing the same success listener and itself, so a chain of redirects is
 * followed as well. Every other error, including one with no network response, goes to the
 * subclass's handleError.
 */
package com.ixmetia.car.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.utils.Logger;

public abstract class RedirectErrorListener implements Response.ErrorListener {
	private RequestQueue requestQueue;
	private Response.Listener listener;

	public RedirectErrorListener(Response.Listener listener,
			RequestQueue requestqueue) {
		this.listener = listener;
		this.requestQueue = requestqueue;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// -1 stands for "no HTTP response" (for example a timeout), so it never matches a redirect
		// code.
		int errorCode = -1;

		if (error.networkResponse != null) {
			errorCode = error.networkResponse.statusCode;
		}

		if (errorCode == 301 || errorCode == 302 || errorCode == 303) {

			// location
			String url = error.networkResponse.headers.get("Location");
			Logger.debug("redirect:" + url);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
					listener, this);
			requestQueue.add(request);

		} else {

			handleError(error);
		}
	}

	public abstract void handleError(VolleyError error);

}
