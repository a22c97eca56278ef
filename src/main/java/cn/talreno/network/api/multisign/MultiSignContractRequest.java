package cn.talreno.network.api.multisign;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a contract that several parties sign.
 */
public class MultiSignContractRequest extends ResponseHandler {

    public MultiSignContractRequest(String accountId, String taskId, String docId, String fileType, String title, String signers, String signPos, String sealId, String validateCode, String callbackUrl, String signer, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveSignLog;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("taskId", taskId);
        params.put("docId", docId);
        params.put("fileType", fileType);
        params.put("title", title);
        params.put("signers", signers);
        params.put("signPos", signPos);
        params.put("sealId", sealId);
        params.put("validateCode", validateCode);
        params.put("callbackUrl", callbackUrl);
        params.put("signer", signer);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
