/*
 * Requests order data for one account. The constructor builds a query URL from the account-order
 * endpoint, the session token, the device id and accountId, then queues a NetRequestTask with code
 * 104 that reports to the listener.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * @ClassName: AccountOrderInfo
 * @Description:
 */
public class AccountOrderInfo extends ResponseHandler {

	public AccountOrderInfo(String accountId, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlAccountOrderInfo).append("?token=")
				.append(NetApplication.getInstance().getToken()).append("&equipId=")
				.append(NetApplication.getInstance().getDeviceUuid()).append("&accountId=")
				.append(accountId).toString();
		request = new NetRequestTask(this, url, null, 104);
		postDelayed(request, 100L);
	}
	
}
