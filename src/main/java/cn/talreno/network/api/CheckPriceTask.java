/*
 * Sends a price to urlCheckPrice, via a NetRequestTask tagged 102 and posted on this handler after
 * 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class CheckPriceTask extends ResponseHandler {

	public CheckPriceTask(double price, TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlCheckPrice;
		Map<String, Object> param = new HashMap<>();
		// The double is boxed, so 9.9 goes in as a Double.
		param.put("price",price);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
