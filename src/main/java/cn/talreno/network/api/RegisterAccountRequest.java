package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account.
 */
public class RegisterAccountRequest extends ResponseHandler {

    public RegisterAccountRequest(String mobile, String name, String idNo, String email, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlCreateAccount;
        Map params = new HashMap();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("idNo", idNo);
        params.put("email", email);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
