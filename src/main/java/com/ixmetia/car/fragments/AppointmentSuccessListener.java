package com.ixmetia.car.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.Advisor;

/** The advisor info (funcNo 1082): err_code 0, 1 or 6 goes on to the messages, others show err_msg. */
class AppointmentSuccessListener implements Response.Listener<String> {

    private final AdvMessageFragment fragment;

    AppointmentSuccessListener(AdvMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Advisor advisor = new Gson().fromJson(response, Advisor.class);
        if (advisor != null && (advisor.getErr_code() == 0 || advisor.getErr_code() == 1 || advisor.getErr_code() == 6)) {
            fragment.user.setAppointment(true);
            fragment.loadMessages(false);
        } else {
            fragment.dismiss();
            if (advisor != null) {
                Toast.makeText(fragment.context, advisor.getErr_msg(), Toast.LENGTH_SHORT).show();
            }
            fragment.finishRefresh();
        }
    }
}
