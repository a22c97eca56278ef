/*
 * Requests the business user-info endpoint for the current session. Its only inputs are the token
 * and device id read from the shared NetApplication instance when the constructor runs. The task
 * is queued with code 104.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: BusinessUserInfo
 * @Description: 获取用户信息
 */
public class BusinessUserInfo extends ResponseHandler {

	public BusinessUserInfo(TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessGetUserInfo).append("?token=")
				.append(NetApplication.getInstance().getToken())
				.append("&equipId=")
				.append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
