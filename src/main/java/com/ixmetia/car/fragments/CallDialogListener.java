package com.ixmetia.car.fragments;

import android.content.Intent;
import android.net.Uri;

import com.ixmetia.car.widget.ActionDialog;

/** The call dialog's confirm: dials the advisor's phone. */
class CallDialogListener implements ActionDialog.onResultListener {

    private final AdvMessageFragment fragment;
    private final String phone;

    CallDialogListener(AdvMessageFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResult() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        fragment.context.startActivity(intent);
    }
}
