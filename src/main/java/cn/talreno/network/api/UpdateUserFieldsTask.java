/*
 * Updates user profile fields at urlUpdateUserInfo, sending a caller-built JSON string together
 * with the session token and its MD5.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserFieldsTask extends ResponseHandler {

	private String tag = getClass().getSimpleName();

	public UpdateUserFieldsTask(String jsonData,
							  TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlUpdateUserInfo;
		Map<String, Object> param = new HashMap<>();
		param.put("token",NetApplication.getInstance().getToken());
		param.put("md5",NetApplication.getInstance().getTokenMD5());
		// jsonData goes in as a plain string under fields; it is not parsed or checked here.
		param.put("fields",jsonData);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
