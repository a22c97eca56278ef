/*
 * Base callback that shows a loading indicator from onStart to onFinish when showLoading is set,
 * which the no-argument constructor does. Every failure is routed to onError, and onSuccess is
 * left for subclasses to implement.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * <p/>
 * 显示等待的回调
 */
public abstract class LoadingCallback<T> implements FapiCallback<T> {
    protected boolean showLoading;

    public LoadingCallback() {
        this(true);
    }

    public LoadingCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            ScreenUtil.showLoading();
        }
    }

    @Override
    public void onFinish() {
        if (showLoading) {
            ScreenUtil.hideLoading();
        }
    }

    @Override
    public final void onFailure(String code, String message, Exception e) {
        // Code "-1" only adds a toast, since onError still runs for every failure. The exception
        // itself is not passed on.
        if ("-1".equals(code)) {
            ToastUtil.showShortToast(R.string.intent_link_failed);
        }
        onError(code, message);
    }

    /**
     * 请求失败时回调
     *
     * @param code errno
     * @param message errmsg
     */
    public void onError(String code, String message) {
    }

}
