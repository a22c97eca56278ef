/*
 * Asks the server to send an email-verification mail. The address and a type string go into a map
 * that NetRequestTask sends with the session fields; the reply goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 发送邮箱验证邮件
 *
 */
public class RegEmailSendRequest extends ResponseHandler {
    private String logTag = getClass().getSimpleName();

    public RegEmailSendRequest(String mail, String type, TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlSendRegEmail;

        Map params = new HashMap();

        params.put("email", mail);
        params.put("type", type);

        // Type code 102 means JsonMapTask, posted to run 100 ms after construction.
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);

    }

}
