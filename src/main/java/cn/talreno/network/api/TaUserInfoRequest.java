/*
 * Looks up another user's information by email address. Spaces are stripped from the email before
 * it is sent through a NetRequestTask posted after 100 ms, and the listener receives the response.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 对方用户信息
 *
 */
public class TaUserInfoRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    /**
     *
     * @param email 对方用户的邮箱
     * @param listener 回调
     */
    public TaUserInfoRequest(String email, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTaUserInfo;

        Map params = new HashMap();
        params.put("email", StringUtils2.removeWhitespace(email));

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
