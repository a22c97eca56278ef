package com.ixmetia.car.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * Short toasts; without a context the application context of chemaosdk ToastUtil is used.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        ToastUtil.showShortToast(msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
