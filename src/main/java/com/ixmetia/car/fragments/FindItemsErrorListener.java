package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.utils.LogUtil;

/** The discovery items request failed: the list stays as it is. */
class FindItemsErrorListener implements Response.ErrorListener {

    private final FindFragment fragment;

    FindItemsErrorListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log(fragment.tag + "find items failed: " + error);
    }
}
