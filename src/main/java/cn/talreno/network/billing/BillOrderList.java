/*
 * Builds requests against the orders endpoint in two ways: one order addressed by id in the path,
 * or a page of orders filtered by paid state. Both queue code 104 and report to the listener.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: BillOrderList
 * @Description: 订单列表
 */
public class BillOrderList extends ResponseHandler {

	/**
	 * Same URL shape as BillOrderDetail, but sent with code 104 instead of 107.
	 */
	public BillOrderList(String orderId, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBillOrders)
				.append("/").append(orderId)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

	/**
	 * isPayed is written as true or false, so every list request carries the paid filter. For
	 * example, false, 2, 10 adds &isPayed=false&page=2&pageSize=10.
	 */
	public BillOrderList(boolean isPayed, int page, int pageSize, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBillOrders)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.append("&isPayed=").append(isPayed)
				.append("&page=").append(page)
				.append("&pageSize=").append(pageSize)
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
