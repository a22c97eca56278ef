package cn.talreno.network.api.contract;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the signing of a contract with a seal.
 */
public class ContractSignRequest extends ResponseHandler {

    public ContractSignRequest(String accountId, String docId, String sealData, String signPos, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlTechSaveSignlog;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("docId", docId);
        params.put("sealData", sealData);
        params.put("signPos", signPos);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
