/*
 * Fetches the current user's own profile by sending an empty map through a NetRequestTask. The
 * task adds the session fields and reports to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SelfUserInfoRequest extends ResponseHandler {
	public SelfUserInfoRequest(TSealNetworkListener listener) {
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetSelfUserInfo;
		Map params = new HashMap();

		request = new NetRequestTask(this, url, params,
				102);
		postDelayed(request, 100);
	}
}
