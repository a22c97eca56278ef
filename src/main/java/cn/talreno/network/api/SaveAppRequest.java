/*
 * Saves app and device details (MAC, version, OS, Wi-Fi list, channel) on the server. The map is
 * sent through a NetRequestTask posted after 100 ms, which adds token, equipId and md5. The result
 * goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * app保存操作的操作方法
 *
 */
public class SaveAppRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public SaveAppRequest(String mac,
                          String extra, String os, double version,
                          String wifilist, String channel, TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveApp;

        Map params = new HashMap();
        params.put("mac", mac);
        // The double version becomes text by concatenation, for example 2 becomes "2.0".
        params.put("version", version + "");
        params.put("os", os);
        params.put("wifilist", wifilist);
        params.put("channel", channel);

        // Type code 102 makes NetRequestTask.run send the map through JsonMapTask.
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
