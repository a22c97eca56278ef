package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The advisor info request failed: the dialog and the pull close. */
class AppointmentErrorListener implements Response.ErrorListener {

    private final AdvMessageFragment fragment;

    AppointmentErrorListener(AdvMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismiss();
        fragment.finishRefresh();
    }
}
