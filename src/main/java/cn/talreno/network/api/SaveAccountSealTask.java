/*
 * Saves a seal image for the account to urlSaveAccountSeal; the two overloads build almost the
 * same map and differ only in their last field.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SaveAccountSealTask extends ResponseHandler {
	private String tag = getClass().getSimpleName();


	/**
	 * Sends base64 as url, def as isDefault, select as type and sealType as sealWay.
	 */
	public SaveAccountSealTask(String base64, int def, int select, int sealType,
			   TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSaveAccountSeal;
		Map<String, Object> param = new HashMap<>();
		param.put("url", base64);
		param.put("isDefault", def);
		param.put("type", select);
		param.put("sealWay", sealType);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}


	/**
	 * This overload is picked when the fourth argument is a String; that value is sent under the
	 * email key instead of sealWay.
	 */
	public SaveAccountSealTask(String base64, int def, int select, String name,
							   TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSaveAccountSeal;
		Map<String, Object> param = new HashMap<>();
		param.put("url", base64);
		param.put("isDefault", def);
		param.put("type", select);
		param.put("email", name);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
