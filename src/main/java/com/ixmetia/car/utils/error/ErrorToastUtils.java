package com.ixmetia.car.utils.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts for failed requests: the server's message, or a general hint when it sent none.
 */
public class ErrorToastUtils {

    private static final String DEFAULT_MESSAGE = "网络不给力，请稍后再试";

    private ErrorToastUtils() {
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showError(context, message);
    }
}
