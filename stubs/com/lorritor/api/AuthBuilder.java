// Stand-in for the lorritor (Youdun) real-name face authentication SDK entry point: faceAuth() keeps the order's
// settings where the SDK's steps read them and opens the SDK's authentication screen (ui.SuperActivity), whose
// result goes to the listener on the main thread.
package com.lorritor.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorritor.ui.SuperActivity;

public class AuthBuilder {

    public static String USER_ID;
    public static String OUT_ORDER_ID;
    public static String OID_AUTHORDER;
    public static String URL_NOTIFY;
    public static String BANKCARD_NO;
    public static String INFO_EXT;
    public static String MOBILE_AUTH;
    public static String INFO_ORDER;
    public static String ID_NO;
    public static boolean SHOW_CONFIRM;
    public static String REQUEST_ID_AUTH;

    private static OnResultListener resultListener;

    private final String userId;
    private final String authKey;
    private final String notifyUrl;
    private final OnResultListener listener;
    private boolean showConfirm;
    private String infoExt;

    public AuthBuilder(String userId, String authKey, String notifyUrl, OnResultListener listener) {
        this.userId = userId;
        this.authKey = authKey;
        this.notifyUrl = notifyUrl;
        this.listener = listener;
    }

    public void isShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
    }

    public void setInfoExt(String infoExt) {
        this.infoExt = infoExt;
    }

    public void faceAuth(Context context) {
        USER_ID = userId;
        URL_NOTIFY = notifyUrl;
        SHOW_CONFIRM = showConfirm;
        INFO_EXT = infoExt;
        OID_AUTHORDER = null;
        resultListener = listener;
        Intent intent = new Intent(context, SuperActivity.class).putExtra("authKey", authKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void deliverResult(String result) {
        OnResultListener listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
