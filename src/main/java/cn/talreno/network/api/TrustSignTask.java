/*
 * Calls urlTrustSign with no parameters of its own, via a NetRequestTask tagged 102 that runs on
 * this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class TrustSignTask extends ResponseHandler {

    public TrustSignTask(TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlTrustSign;
        // The map is empty but still passed, so the request carries no added fields.
        Map<String, Object> param = new HashMap<>();

        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
