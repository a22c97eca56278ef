/*
 * Requester that only hands its listener to BaseRequester and adds no behaviour of its own.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.config.listener.BaseListener;

public class ConfigHolder extends BaseRequester {

	public ConfigHolder(BaseListener back) {
		super(back);
	}

}
