package cn.talreno.network.api.sealimage;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The server config (hosts and URLs) for this device and version.
 */
public class SealFromImageRequest extends ResponseHandler {

    public SealFromImageRequest(String mac, String os, int version, String wifilist, String channel, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getUrlGetApiInfo();
        Map params = new HashMap();
        params.put("mac", mac);
        params.put("os", os);
        params.put("version", version + "");
        params.put("wifilist", wifilist);
        params.put("channel", channel);
        request = new NetRequestTask(this, url, params, 108);
        postDelayed(request, 100);
    }
}
