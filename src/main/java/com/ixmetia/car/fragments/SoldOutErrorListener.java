package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page load counts as an empty one: message 2 of the fragment's handler.
 */
class SoldOutErrorListener implements Response.ErrorListener {

	private final SoldOutFragment fragment;

	SoldOutErrorListener(SoldOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handler.sendEmptyMessage(2);
	}
}
