/*
 * Refreshes the shared session on a background thread for the Activity that hosts a WebView. A
 * successful or still-valid session posts a follow-up runnable to the UI thread, and any other
 * result or a thrown error goes to the common failure callback.
 */
package com.alibaba.sdk.android.session.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.context.SdkContext;
import com.alibaba.sdk.android.session.impl.SessionManager;
import com.alibaba.sdk.android.task.ActivityAsyncTask;

/**
 * WebView Session任务类，通过refreshSession()方法来获取session，内部使用
 */
public class WebViewSessionTask extends ActivityAsyncTask {
	WebView webView;

	public WebViewSessionTask(WebView webView) {
		// The WebView's context must itself be an Activity; any other context makes this cast
		// throw ClassCastException.
		super((Activity)webView.getContext());
		this.webView = webView;
	}

	@Override
	protected Object runInBackground(Object[] params) {

        ResultCode errorCode = SessionManager.INSTANCE.refreshSession();
        // NOT_EXPIRED counts as success because the existing session is still usable, so both
        // results take the same follow-up path.
        if (ResultCode.SUCCESS.equals(errorCode) || ResultCode.NOT_EXPIRED.equals(errorCode)) {
            // The runnable receives this task, through which it can reach webView, and runs on the
            // UI thread.
            SdkContext.executorService.postUITask(new SessionRefreshedRunnable(this));
        } else {
            com.alibaba.sdk.android.util.CommonUtils.onFailure();
        }
        
		return null;
	}

	@Override
	protected void handleException(Throwable throwable) {
		// Thrown errors end in the same failure call as an unsuccessful refresh result.
		com.alibaba.sdk.android.util.CommonUtils.onFailure();
	}

}
