package cn.talreno.network.api.contract;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a contract from a template.
 */
public class ContractFromTemplateRequest extends ResponseHandler {

    public ContractFromTemplateRequest(String taskId, String accountId, String corpId, String taskName, String templateId, String title, String subject, String body, String data, String callbackUrl, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveTemplatePdf;
        Map params = new HashMap();
        params.put("taskId", taskId);
        params.put("accountId", accountId);
        params.put("corpId", corpId);
        params.put("taskName", taskName);
        params.put("templateId", templateId);
        params.put("title", title);
        params.put("subject", subject);
        params.put("body", body);
        params.put("data", data);
        params.put("callbackUrl", callbackUrl);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
