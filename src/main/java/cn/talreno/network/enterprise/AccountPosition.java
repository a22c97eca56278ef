/*
 * Requests the business account-position endpoint for one enterprise by putting entId as a path
 * segment, adding the token and device id, and queueing the task with code 104 to report to the
 * listener.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * @ClassName: AccountPosition
 * @Description:
 */
public class AccountPosition extends ResponseHandler {

	public AccountPosition(String entId, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessAccountPosition)
				.append("/").append(entId)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}
	
}
