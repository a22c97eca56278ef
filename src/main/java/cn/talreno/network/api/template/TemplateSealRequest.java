package cn.talreno.network.api.template;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A seal drawn from a template.
 */
public class TemplateSealRequest extends ResponseHandler {

    public TemplateSealRequest(String accountId, String templateType, String color, String hText, String qText, String sealName, String fileType, String flag, int signerNo, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlTechAddTempSeal;
        Map params = new HashMap();
        params.put("accountId", accountId);
        params.put("templateType", templateType);
        params.put("color", color);
        params.put("hText", hText);
        params.put("qText", qText);
        params.put("sealName", sealName);
        params.put("fileType", fileType);
        params.put("flag", flag);
        params.put("signerNo", signerNo);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
