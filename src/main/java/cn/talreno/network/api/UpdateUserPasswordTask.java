/*
 * Changes the user's password by sending newPwd to urlUpdateUserInfo, the same endpoint
 * UpdateUserFieldsTask uses.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserPasswordTask extends ResponseHandler {

    private String tag = getClass().getSimpleName();

    public UpdateUserPasswordTask(String newPwd, TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlUpdateUserInfo;
        Map<String, Object> param = new HashMap<>();

        // Unlike UpdateUserFieldsTask, no token or md5 is added to this map.
        param.put("newPwd",newPwd);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
