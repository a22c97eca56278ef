/*
 * Base for callbacks whose server reply carries only a status. onSuccess expects a CascRspSiteApp
 * as the first argument whose data is JSON with code and message. On code 0 it runs the subclass
 * hook onParsed and then reports success to the delegate; a non-zero code reaches onError with the
 * server message, and a malformed or missing reply becomes onError(0, "").
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResultCallback implements IWxCallback {
	protected IWxCallback delegate;

	public BaseResultCallback(IWxCallback cb) {
		this.delegate = cb;
	}

	@Override
	public void onError(int errCode, String description) {
		if (delegate != null)
			delegate.onError(errCode, description);
	}

	@Override
	public void onProgress(int progress) {
		if (delegate != null)
			delegate.onProgress(progress);
	}

	@Override
	public void onSuccess(Object... result) {
		if (result != null) {
			if (result[0] instanceof CascRspSiteApp) {
				CascRspSiteApp resp = (CascRspSiteApp) result[0];
				try {
					JSONObject js = JSONObjectInstrumentation.init(resp.getRspData());
					// A reply without a code key is neither success nor failure: the delegate is
					// not called at all.
					if (js.has("code")) {
						int code = js.getInt("code");
						String message = js.getString("message");
						if (code == 0) {
							// onParsed runs before the delegate is told, so local caches are
							// already updated when the caller reacts.
							onParsed();
							if (delegate != null)
								delegate.onSuccess();
						} else {
							if (delegate != null)
								delegate.onError(code, message);
						}
					}
				} catch (JSONException e) {
					if (delegate != null)
						delegate.onError(0, "");
				}
			} else {// result[0] 为空或不是 CascRspSiteApp
				if (delegate != null)
					delegate.onError(0, "");
			}
		} else {
			if (delegate != null)
				delegate.onError(0, "");
		}
	}

	public abstract void onParsed();
}
