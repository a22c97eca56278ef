/*
 * Logs in with a username and password plus device details. It sends the project id and secret
 * from NetApplication together with the caller's values as a form map (type code 108,
 * MapParamTask) through a delayed NetRequestTask. The outcome goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends ResponseHandler {
    public LoginRequest(String username, String password, String loginType, String authType, String os, double version,
                        String wifilist, String channel, TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlLogin;

        Map params = new HashMap();
        // The project id and secret come from the NetApplication singleton, so it must be
        // configured before any login is built.
        params.put("project_id", NetApplication.getInstance().getProjectId());
        params.put("project_secret", NetApplication.getInstance().getProjectSecret());
        params.put("username", username);
        params.put("userpwd", password);
        params.put("response_type", "post");
        params.put("authType", authType);
        params.put("loginType", loginType);
        params.put("redirect_uri", "http://wwww.www.www");
        // The double is turned into text by concatenation: 3 becomes "3.0" and 1.25 becomes
        // "1.25".
        params.put("version", version + "");
        params.put("os", os);
        params.put("wifilist", wifilist);
        params.put("channel", channel);


        // There is no token key in this map, so NetRequestTask adds the currently stored token,
        // even if it is null or stale.
        request = new NetRequestTask(this, url, params, 108);
        postDelayed(request, 100);
    }
}
