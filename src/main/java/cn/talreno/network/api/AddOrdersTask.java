/*
 * Creates an order: the constructor sends the order type and payment type to urlAddOrders through
 * a NetRequestTask tagged 102, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AddOrdersTask extends ResponseHandler {

	public AddOrdersTask(int type, int payType,
							 TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAddOrders;
		Map<String, Object> param = new HashMap<>();
		// Both ints are boxed as Integer, not turned into strings.
		param.put("type",type);
		param.put("payType",payType);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
