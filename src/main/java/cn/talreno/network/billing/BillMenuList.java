/*
 * Fetches a filtered, paged list of billing packages. It builds one query URL in which each filter
 * is added only when set, then queues it with code 104 to report to the listener.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

/**
 * 
 * 
 * @ClassName: BillMenuList
 * @Description: 套餐列表
 */
public class BillMenuList extends ResponseHandler {

	public BillMenuList(String name,
						long createTimeS, long createTimeE,
						EnumBillType type,
						EnumState state,
						EnumBoolean noFree,
						int page,int pageSize,
						TSealNetworkListener listener) {
		super(listener);
		// Filters are left out when unset: a name that StringUtils2.isEmpty reports empty, a time
		// of 0 or less, or a null enum. For example, name "gold", createTimeS 0, type null, page 1
		// and pageSize 20 end with &name=gold&page=1&pageSize=20. Page and pageSize are always
		// present.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBillMenus)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.append(StringUtils2.isEmpty(name)?"":new StringBuilder("&name=").append(name))
				.append(createTimeS>0?new StringBuilder("&createTimeS=").append(createTimeS):"")
				.append(createTimeE>0?new StringBuilder("&createTimeE=").append(createTimeE):"")
				.append(type!=null?new StringBuilder("&type=").append(type.value()):"")
				.append(state!=null?new StringBuilder("&state=").append(state.value()):"")
				.append(noFree!=null?new StringBuilder("&noFree=").append(noFree.value()):"")
				.append("&page=").append(page)
				.append("&pageSize=").append(pageSize)
				.toString();
		request = new NetRequestTask(this, url, null,104);
		postDelayed(request, 100L);
	}

}
