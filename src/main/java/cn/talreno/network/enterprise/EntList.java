/*
 * Requests the enterprise list for a mobile number given as a path segment. Unlike the other
 * requests here, no token or device id is added to the URL. The task is queued with code 104.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: EntList
 * @Description: 企业列表
 */
public class EntList extends ResponseHandler {

	public EntList(String mobile, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlGetEntList)
				.append("/").append(mobile)
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
