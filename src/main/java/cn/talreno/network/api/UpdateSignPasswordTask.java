/*
 * Sets a new signing password by sending it under newPwd to urlUpdateSignPwdUrl with code 102,
 * posted on this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateSignPasswordTask extends ResponseHandler {

    private String tag = getClass().getSimpleName();

    public UpdateSignPasswordTask(String data,
                            TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlUpdateSignPwdUrl;
        Map<String, Object> param = new HashMap<>();
        // The same key as CheckSignPasswordTask, but a different endpoint.
        param.put("newPwd",data);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
