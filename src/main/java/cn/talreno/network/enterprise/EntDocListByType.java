/*
 * Requests a paged, type-filtered list of enterprise documents from the same endpoint as
 * EntDocList. entId, type, paging, token and device id all go in the query, and the task is queued
 * with code 104.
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
 * @ClassName: EntDocListByType
 * @Description: 获取企业文档列表，分类展示
 */
public class EntDocListByType extends ResponseHandler {

	public EntDocListByType(String entId, EnumEntDocType type, int page, int pageSize, TSealNetworkListener listener) {
		super(listener);
		// type must not be null, because type.value() is called while the URL is built. For
		// example, page 1 and pageSize 10 add &page=1&pageSize=10 after the type.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlGetEntDocList)
				.append("?entId=").append(entId)
				.append("&type=").append(type.value())
				.append("&page=").append(page)
				.append("&pageSize=").append(pageSize)
				.append("&token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
