package com.ixmetia.car.fragments;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.FindItemResult;

/** Reads the discovery items (type 1) into the fragment's list; status "1" is success. */
class FindItemsSuccessListener implements Response.Listener<String> {

    private final FindFragment fragment;

    FindItemsSuccessListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        FindItemResult result = new Gson().fromJson(response, FindItemResult.class);
        if (result != null && "1".equals(result.getStatus()) && result.getData() != null) {
            fragment.findItems.clear();
            fragment.findItems.addAll(result.getData());
            fragment.itemAdapter.notifyDataSetChanged();
        }
    }
}
