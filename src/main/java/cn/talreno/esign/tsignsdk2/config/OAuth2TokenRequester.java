/*
 * Starts a project-type login with the project id and secret from NetApplication and device
 * details from SDKApplication. The response goes to a TokenListener, which reads callback back
 * from this object to report success or failure.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.config.listener.OauthListener;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TSignNetwork;
import cn.talreno.network.enums.EnumLoginType;

public class OAuth2TokenRequester {

	/**
	 * Package-private so TokenListener can reach it. It may be null, and TokenListener checks for
	 * that before each call.
	 */
	OauthListener callback;

	public OAuth2TokenRequester(OauthListener backend) {
		callback = backend;
	}

	public void requestToken() {
		int versionCode = SDKApplication.getInstance().getVersionCode();
		String channel = SDKApplication.getInstance().getChannel();
		String wifiList = SDKApplication.getInstance().getWifiList();
		String os = SDKApplication.getInstance().getOS();
		TSignNetwork.loginProject(NetApplication.getInstance().getProjectId(),
				NetApplication.getInstance().getProjectSecret(),
				EnumLoginType.Project.value(), "", os,
				versionCode, wifiList, channel, new TokenListener(this));
	}
}
