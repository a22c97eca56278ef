/*
 * A small bottom-right toast-like dialog that reports how many people follow a car, formatted into
 * a fixed message. It closes itself five seconds after each onStart and can also be cancelled by
 * the user.
 */
package com.ixmetia.car.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmetia.car.R;

import java.util.Locale;

/**
 * 收藏车源后的提示
 */
public class DialogCollect extends DialogFragment {
    private TextView tv;
    private String content = "此车已有%d人关注！\n预计很快售出，建议马上约看。";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_collect, container);
        tv = (TextView) rootView.findViewById(R.id.tv);

        // The count is never below 1. A missing "followNums" reads as 0, and max(0, 1) gives 1; a
        // value of 7 stays 7.
        int nums = 1;

        if (getArguments() != null)
            nums = Math.max(getArguments().getInt("followNums"), nums);

        // Formats with the default locale so that %d follows local digit rules.
        tv.setText(String.format(Locale.getDefault(), content, nums));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        window.setAttributes(attributes);
        getDialog().setCancelable(true);

        // The Handler binds to the thread running onStart, so the dismiss runs there after 5000
        // ms. Each onStart posts another one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 5000);
    }
}
