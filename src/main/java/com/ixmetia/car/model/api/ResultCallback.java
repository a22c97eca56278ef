/*
 * Base callback that forwards success to onResult and splits failures by code. "-1" shows a toast
 * only, "-2" goes to onException with the exception, and every other code goes to onError with
 * code and message.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.R;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * <p/>
 * 按错误类型分发的回调
 */
public abstract class ResultCallback<T> implements FapiCallback<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(T t) {
        onResult(t);
    }

    /**
     * OnSuccess
     *
     * @param t 接口返回结果
     */
    public abstract void onResult(T t);

    @Override
    public void onFailure(String code, String message, Exception e) {
        // Unlike LoadingCallback, a "-1" failure reaches neither onError nor onException.
        if ("-1".equals(code)) {
            ToastUtil.showShortToast(R.string.intent_link_failed);
        } else if ("-2".equals(code)) {
            onException(e);
        } else {
            onError(code, message);
        }
    }

    /**
     * 发生异常
     */
    public void onException(Exception e) {
    }

    /**
     * 接口返回错误
     */
    public void onError(String code, String message) {
    }
}
