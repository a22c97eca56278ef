package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.AdvCarlistResult;

import java.util.ArrayList;

/** Reads the advisor car list (funcNo 1084) into the fragment's rows; status "1" is success. */
class AdvCarlistSuccessListener implements Response.Listener<String> {

    private final AdvCarlistFragment fragment;

    AdvCarlistSuccessListener(AdvCarlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.dismiss();
        AdvCarlistResult result = new Gson().fromJson(response, AdvCarlistResult.class);
        if (result != null && "1".equals(result.getStatus()) && result.getData() != null) {
            fragment.carlists = new ArrayList<>(result.getData());
        }
    }
}
