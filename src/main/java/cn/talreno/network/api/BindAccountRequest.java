package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a mobile to an account of the tech service.
 */
public class BindAccountRequest extends ResponseHandler {

    public BindAccountRequest(int type, String accountId, String mobile, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlTechAddAccount;
        Map params = new HashMap();
        params.put("type", type);
        params.put("accountId", accountId);
        params.put("mobile", mobile);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
