package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.utils.LogUtil;

/** The discovery banners request failed: no banners show. */
class BannersErrorListener implements Response.ErrorListener {

    private final FindFragment fragment;

    BannersErrorListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log(fragment.tag + "banners failed: " + error);
    }
}
