/*
 * Requests a paged, type-filtered list from the same endpoint as EntList, this time with page,
 * pageSize, type, token and device id in the query, queued with code 104 for the listener.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.http.NetRequestTask;

/**
 * 
 * 
 * @ClassName: EntListByType
 * @Description: 按类型和分页获取签署文档列表
 */
public class EntListByType extends ResponseHandler {

	public EntListByType(EnumEntDocType type, int page, int pageSize, TSealNetworkListener listener) {
		super(listener);
		// A null type throws at type.value() before the request is created.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlGetEntList)
				.append("?page=").append(page)
				.append("&pageSize=").append(pageSize)
				.append("&type=").append(type.value())
				.append("&token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
