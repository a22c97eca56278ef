package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The advisor car list request failed: the loading dialog closes. */
class AdvCarlistErrorListener implements Response.ErrorListener {

    private final AdvCarlistFragment fragment;

    AdvCarlistErrorListener(AdvCarlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismiss();
    }
}
