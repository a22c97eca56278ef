package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.FindBannerResult;

/** Reads the discovery banners (type 3) and shows them; status "1" is success. */
class BannersSuccessListener implements Response.Listener<String> {

    private final FindFragment fragment;

    BannersSuccessListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        FindBannerResult result = new Gson().fromJson(response, FindBannerResult.class);
        if (result != null && "1".equals(result.getStatus())) {
            fragment.showBanners(result.getData());
        }
    }
}
