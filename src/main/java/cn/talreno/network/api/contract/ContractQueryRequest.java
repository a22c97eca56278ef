package cn.talreno.network.api.contract;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed document of a contract.
 */
public class ContractQueryRequest extends ResponseHandler {

    public ContractQueryRequest(String accountId, String docId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlTechGetDoc;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("docId", docId);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
