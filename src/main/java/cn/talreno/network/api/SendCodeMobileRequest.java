/*
 * Asks the server to send a verification code to a mobile number. Each constructor decides whether
 * to blank out the token before posting a NetRequestTask. Because the task only adds the stored
 * token when the key is absent, an empty token here is sent as "".
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 短信验证发送验证码
 *
 */
public class SendCodeMobileRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    /**
     * @param mobile   账户
     * @param isRegist 判断是注册还是签署验证码
     * @param listener 联网回调
     */
    public SendCodeMobileRequest(String mobile, int isRegist, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeMobile;
        Map params = new HashMap();
        params.put("mobile", mobile);
        // isRegist is sent as a boxed Integer, not a string.
        params.put("isRegist", isRegist);

        // 注册使用时候，token传递空
        if (isRegist == 1) {
            params.put("token", "");
        }

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }

    /**
     * remove token request
     *
     * @param mobile
     * @param isRegister
     * @param b
     * @param listener
     */
    public SendCodeMobileRequest(String mobile, int isRegister, boolean b, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeMobile;
        Map params = new HashMap();
        params.put("mobile", mobile);
        params.put("isRegist", isRegister);

        // Here the boolean decides instead of isRegister: false sends token "", true sends the
        // stored token.
        if (!b) {
            params.put("token", "");
        }

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
