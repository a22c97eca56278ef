// Stand-in for the lorritor (Youdun) real-name face authentication SDK entry point. The authentication service is not
// rebuilt, so no identity can be verified: faceAuth() reports a system failure (ret_code 999999) to the listener on
// the main thread; it never reports a passed check.
package com.lorritor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBuilder {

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
        final JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "999999");
            result.put("ret_msg", "实名认证服务不可用");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result.toString());
                }
            }
        });
    }
}
