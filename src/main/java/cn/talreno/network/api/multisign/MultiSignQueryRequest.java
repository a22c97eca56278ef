package cn.talreno.network.api.multisign;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a contract that several parties sign.
 */
public class MultiSignQueryRequest extends ResponseHandler {

    public MultiSignQueryRequest(String accountId, String taskId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetSealList;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("taskId", taskId);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
