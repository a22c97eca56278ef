/*
 * Updates the user's alert settings. Integer flags and an alert time string go into a map that a
 * delayed NetRequestTask sends as type code 102 with the session fields. The listener receives the
 * reply.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改设置
 *
 */
public class SetAlertRequest extends ResponseHandler {
    public SetAlertRequest(int msg, int email, int app, int timeAlert,
            String extra, String alertTime, TSealNetworkListener listener) {

        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSetAlert;
        Map params = new HashMap();
        // The flags are stored as boxed Integers, while alertTime is sent as the caller's string.
        params.put("msg", msg);
        params.put("email", email);
        params.put("app", app);
        params.put("app", app);
        params.put("timeAlert", timeAlert);
        params.put("alertTime", alertTime);

        // The task adds token, equipId and md5, then runs 100 ms later on this handler's thread.
        request = new NetRequestTask(this, url, params,
                102);
        postDelayed(request, 100);
    }
}
