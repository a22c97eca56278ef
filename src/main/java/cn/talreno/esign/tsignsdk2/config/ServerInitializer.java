/*
 * Starts the server-config check. If the stored auth info does not match the current API-info URL
 * and project id, device info is reported at once. Otherwise a getCompanyList query goes out, and
 * VersionCheckListener decides whether a refresh is needed.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.TSignNetwork;

public class ServerInitializer {

	public static void init(TSealNetworkListener callback){

		if(!SDKApplication.getInstance().getAppInfo().getAuthInfo().matches(NetApplication.getInstance().getUrlGetApiInfo(), NetApplication.getInstance().getProjectId())) {
			reportDeviceInfo(callback);
		}else {
			TSignNetwork.getCompanyList(new VersionCheckListener(callback));
		}
	}
	
	

	static void reportDeviceInfo(final TSealNetworkListener callBackListener){

		SDKApplication app = TESealSdk.getInstance().getApp();
		String macAddress = app.getMacAddress();
		String equipId = app.getEquipId();
		int versionCode = app.getVersionCode();
		String channel = app.getChannel();
		String wifiList = app.getWifiList();

		// ServerConfigListener writes the response into the shared ServerConfig before
		// callBackListener's onComplete runs.
		TSignNetwork.createSealFromImage(macAddress, equipId,
				app.getOS(), versionCode, wifiList, channel,
				new ServerConfigListener(callBackListener));

	}
}
