/*
 * Builds a flat parameter map from the arguments and schedules a NetRequestTask for the
 * urlAddApplyAccredit endpoint on this handler, tagged with code 108, to run 100 ms later.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交授权申请
 */
public class AddApplyAccreditTask extends ResponseHandler {

    public AddApplyAccreditTask(int type, String idcard, String name, TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAddApplyAccredit;
        Map<String, Object> param = new HashMap<>();

        // type goes out as a decimal string, so 2 is sent as "2".
        param.put("type", String.valueOf(type));
        // The idcard argument is sent under the mobile key, and the name under email.
        param.put("mobile", idcard);
        param.put("email", StringUtils2.removeWhitespace(name));
        request = new NetRequestTask(this, requestUrl,
                param, 108);
        postDelayed(request, 100);
    }

}
