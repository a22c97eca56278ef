/*
 * Requests the enterprise document list for one enterprise, placing entId as a path segment before
 * the token and device id query, and queues the task with code 104 for the listener.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: EntDocList
 * @Description: 获取企业文档列表
 */
public class EntDocList extends ResponseHandler {

	public EntDocList(String entId, TSealNetworkListener listener) {
		super(listener);
		// EntDocListByType uses this same endpoint but sends entId as a query parameter instead.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlGetEntDocList)
				.append("/")
				.append(entId)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
