/*
 * Asks the server whether an email address has been verified. The constructor sends only the
 * email, and NetRequestTask adds token, equipId and md5 before the JsonMapTask call. The reply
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
 * 查询邮箱验证状态
 *
 */
public class EmailCheckStatusRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public EmailCheckStatusRequest(String email, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetEmailCheckStatus;

        Map params = new HashMap();
        params.put("email", email);

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
