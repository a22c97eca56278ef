/*
 * Runnable that passes each URL in the UI configuration's preload list to the page warmer, in
 * order.
 */
package com.alibaba.sdk.android.web.impl;

import com.alibaba.sdk.android.ui.UiConfig;

final class PreloadTask implements Runnable {
	
	final PageWarmer warmer;
	
	PreloadTask(PageWarmer warmer) {
		this.warmer = warmer;
	}
	
	@Override
	public final void run() {
		for (String url : UiConfig.preloadUrls) {
			warmer.warm(url);
		}
	}
}
