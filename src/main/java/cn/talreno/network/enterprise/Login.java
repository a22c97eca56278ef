/*
 * Logs in on the business endpoint using only the session token and device id already held by the
 * shared NetApplication instance. There is no credential parameter, and the task is queued with
 * code 104 to report to the listener.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: Login
 * @Description: 用户登录
 */
public class Login extends ResponseHandler {

	public Login(TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessLogin).append("?token=")
				.append(NetApplication.getInstance().getToken())
				.append("&equipId=")
				.append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
