package com.ixmetia.car.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.bean.AdvCarlistContainer;

import java.util.List;

/** The advisor messages (funcNo 1096): err_code 0 or 1 fills the list (page 1 replaces it), others show err_msg. */
class MessageListSuccessListener implements Response.Listener<String> {

    private final AdvMessageFragment fragment;

    MessageListSuccessListener(AdvMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        AdvCarlistContainer container = new Gson().fromJson(response, AdvCarlistContainer.class);
        if (container != null) {
            if (container.getErr_code() == 0 || container.getErr_code() == 1) {
                if (container.getData() != null) {
                    if (fragment.page == 1) {
                        fragment.messages.clear();
                    }
                    List<AdvCarlist> carlists = container.getData().getMsgList();
                    if (carlists != null) {
                        for (AdvCarlist carlist : carlists) {
                            if (carlist.getMsg() != null) {
                                // the whole record, read back for the advisor's phone
                                carlist.getMsg().setExt(new Gson().toJson(carlist));
                                fragment.messages.add(carlist.getMsg());
                            }
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                if (fragment.page > 1) {
                    fragment.page--;
                }
                Toast.makeText(fragment.context, container.getErr_msg(), Toast.LENGTH_SHORT).show();
            }
        }
        fragment.dismiss();
        fragment.finishRefresh();
    }
}
