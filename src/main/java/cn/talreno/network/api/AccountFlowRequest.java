package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The consume records of one account, paged.
 */
public class AccountFlowRequest extends ResponseHandler {

    public AccountFlowRequest(String accountId, int page, int pageSize, TSealNetworkListener listener) {
        super(listener);
        String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlConsumeRecord)
                .append("?token=").append(NetApplication.getInstance().getToken())
                .append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
                .append("&accountId=").append(accountId)
                .append("&page=").append(page)
                .append("&pageSize=").append(pageSize)
                .toString();
        request = new NetRequestTask(this, url, null, 104);
        postDelayed(request, 100L);
    }
}
