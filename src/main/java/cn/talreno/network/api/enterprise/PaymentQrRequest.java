package cn.talreno.network.api.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment order of an amount, to pay by QR code.
 */
public class PaymentQrRequest extends ResponseHandler {

    public PaymentQrRequest(String amount, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlAddOrders;
        Map params = new HashMap();
        params.put("amount", amount);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
