/*
 * Checks a verification code for an email or mobile number. Each constructor fills a parameter map
 * and posts a NetRequestTask to this handler with a 100 ms delay. The listener receives the result
 * once the background HTTP task reports back.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 验证码验证接口(验证code)
 *
 */
public class CheckCodeRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public CheckCodeRequest(String email, String mobile, String code, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlCheckCode;

        Map params = new HashMap();
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("code", code);

        // Type code 102 makes NetRequestTask.run send the map through JsonMapTask. The stored
        // token, equipId and md5 are added to the map before it is sent.
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }

    /**
     * remove token  request
     *
     * @param mEmail
     * @param mPhone
     * @param mCode
     * @param b
     * @param listener
     */
    public CheckCodeRequest(String mEmail, String mPhone, String mCode, boolean b, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlCheckCode;

        Map params = new HashMap();
        params.put("email", mEmail);
        params.put("mobile", mPhone);
        params.put("code", mCode);
        // When b is false, an empty token is put in first. NetRequestTask only adds the stored
        // token when the key is absent, so this request is sent with token "". When b is true, the
        // stored token is sent as usual.
        if (!b) {
            params.put("token", "");
        }

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
