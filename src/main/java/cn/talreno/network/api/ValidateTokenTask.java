/*
 * Calls urlValidateToken with an empty parameter map and code 102, posted on this handler after
 * 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class ValidateTokenTask extends ResponseHandler {

	public ValidateTokenTask(TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlValidateToken;
		// No token is put into this map.
		Map<String, Object> param = new HashMap<>();

		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
