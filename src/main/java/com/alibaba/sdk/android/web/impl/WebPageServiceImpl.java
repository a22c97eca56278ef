/*
 * Opens a URL as a web page in the given activity, handing display and failure reporting to the
 * activity utility with no extra argument.
 */
package com.alibaba.sdk.android.web.impl;

import android.app.Activity;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.util.ActivityUtils;
import com.alibaba.sdk.android.web.H5WebPageService;
import com.alibaba.sdk.android.web.page.WebPage;
import com.alibaba.sdk.android.webview.WebViewConfig;

public final class WebPageServiceImpl implements H5WebPageService {
	
	@Override
	public final void showPage(Activity host, FailureCallback callback, String url) {
		// The page is built against the same host activity it is shown in.
		ActivityUtils.showPage(host, callback, new WebPage(host, url), null);
	}

	// The web view configuration is ignored; the page is shown the same way as above.
	@Override
	public final void showPage(Activity host, FailureCallback callback, WebViewConfig webView, String url) {
		ActivityUtils.showPage(host, callback, new WebPage(host, url), null);
	}
}
