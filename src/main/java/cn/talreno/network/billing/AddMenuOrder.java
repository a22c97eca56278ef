/*
 * Creates a package order for a menu. The menu id goes both into the URL path and, as menuId, into
 * a JSON body along with times. The request is queued with code 105 and reports to the listener.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建套餐订单
 * 
 * @ClassName: AddMenuOrder
 * @Description: add menu order
 */
public class AddMenuOrder extends ResponseHandler {
	public static final String DATA_KEY = "data";

	public AddMenuOrder(String name, String id, int times, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlAddMenuOrder)
				.append("/")
				.append(id)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		JSONObject object = new JSONObject();
		// A JSONException here is only printed, and the request is still sent with whatever fields
		// were put.
		try {
			object.put("menuId",id);
			object.put("times",times);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request = new NetRequestTask(this, url,105, object);
		postDelayed(request, 100L);
	}

}
