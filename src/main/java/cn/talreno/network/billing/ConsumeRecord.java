/*
 * Fetches a page of consumption records for an account, sending accountId, key, page and pageSize
 * in the query together with the token and device id, queued with code 104.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: ConsumeRecord
 * @Description: 消费记录
 */
public class ConsumeRecord extends ResponseHandler {

	public ConsumeRecord(String key, String accountId, int page, int pageSize, TSealNetworkListener listener) {
		super(listener);
		// key and accountId are always appended, so null values reach the server as the text
		// "null" instead of being left out.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlConsumeRecord)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.append("&accountId=").append(accountId)
				.append("&key=").append(key)
				.append("&page=").append(page)
				.append("&pageSize=").append(pageSize)
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
