package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The advisor messages request failed: the dialog and the pull close. */
class MessageListErrorListener implements Response.ErrorListener {

    private final AdvMessageFragment fragment;

    MessageListErrorListener(AdvMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.page > 1) {
            fragment.page--;
        }
        fragment.dismiss();
        fragment.finishRefresh();
    }
}
