/*
 * Fetches one order by putting orderId as a path segment after the orders endpoint, adding the
 * token and device id, and queueing the task with code 107 for the listener.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: BillOrderDetail
 * @Description: 订单详情
 */
public class BillOrderDetail extends ResponseHandler {

	public BillOrderDetail(String orderId, TSealNetworkListener listener) {
		super(listener);
		// A null orderId becomes the literal path segment "null".
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBillOrders)
				.append("/").append(orderId)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,107);
		postDelayed(request, 100L);
	}

}
