package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs out by sending the project id and secret as a form map (type code 108, MapParamTask).
 * NetRequestTask also appends the stored token, equipId and md5. The task runs 100 ms after
 * construction, and the result goes to the listener.
 */
public class LogoutRequest extends ResponseHandler {
	public LogoutRequest(TSealNetworkListener listener) {
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlLogout;
		Map params = new HashMap();

		params.put("project_id", 	NetApplication.getInstance().getProjectId());
		params.put("project_secret",NetApplication.getInstance().getProjectSecret());

		request = new NetRequestTask( this, url, params, 108	);
		postDelayed(request, 100);
	}
}
