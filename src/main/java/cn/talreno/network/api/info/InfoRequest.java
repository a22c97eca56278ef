package cn.talreno.network.api.info;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The description of a template.
 */
public class InfoRequest extends ResponseHandler {

    public InfoRequest(String templateId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTemplateInfo;
        Map params = new HashMap();
        params.put("templateId", templateId);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
