package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.config.listener.BaseListener;

/** A requester of the SDK and the listener it reports to. */
public class BaseRequester {
	protected final BaseListener listener;

	public BaseRequester(BaseListener listener) {
		this.listener = listener;
	}
}
