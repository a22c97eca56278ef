/*
 * Asks the server for a real-name verification result. The constructor builds a form with the
 * verification type and code, then schedules a NetRequestTask on this handler; 100 ms later the
 * task starts the HTTP call, and the outcome reaches the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 获取实名认证结果
 *
 */
public class AccreditResultRequest extends ResponseHandler {

    /**
     * @param type  认证类型
     * @param code 认证的验证码
     * @param listener
     */
    public AccreditResultRequest(int type, String code, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlAccreditResult;
        Map params = new HashMap();

        // The int type is sent as its decimal string, for example 2 becomes "2".
        params.put("type", String.valueOf(type));
        params.put("verifyCode", code);

        // Type code 108 makes NetRequestTask.run use MapParamTask; the task also adds equipId and
        // md5, and adds the stored token only if none is present.
        request = new NetRequestTask(this, url, params, 108);
        postDelayed(request, 100);
    }
}
