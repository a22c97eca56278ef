package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Documents of an account by type and name, paged.
 */
public class DocumentDetailsRequest extends ResponseHandler {

    public DocumentDetailsRequest(String accountId, String docType, int pageSize, String docName, String docUrl, int pageIndex, int status, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTypeDocList;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("docType", docType);
        params.put("pageSize", pageSize);
        params.put("docName", docName);
        params.put("url", docUrl);
        params.put("pageIndex", pageIndex);
        params.put("status", status);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
