/*
 * Decides, after the version query, whether server config has to be fetched again. A higher server
 * version or any error calls ServerInitializer.reportDeviceInfo; otherwise the delegate completes
 * at once.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.json.JsonUtil;

import org.json.JSONObject;

final class VersionCheckListener implements TSealNetworkListener{

	final TSealNetworkListener delegate;

	VersionCheckListener(TSealNetworkListener traget) {
		delegate = traget;
	}
	
	@Override
	public void onCancel(JSONObject result) {
	}
	
	
	@Override
	public void onComplete(JSONObject result) {
		
		// A missing data value reads as 0. For example, with stored version 3, data 5 triggers a
		// refetch, while data 3 or 0 completes the delegate with a null result.
		int currentVer = JsonUtil.optInt(result, "data", 0);
		
		int version = SDKApplication.getInstance().getAppInfo().getAuthInfo().version;
		if(version < currentVer) {
			ServerInitializer.reportDeviceInfo(delegate);
		}else {
			delegate.onComplete(null);
		}
	}

	@Override
	public void onError(JSONObject error) {
		// Any error falls back to a full config fetch and does not reach the delegate directly.
		ServerInitializer.reportDeviceInfo(delegate);
	}

}
