package cn.talreno.network.api.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The order info (certificate) of one order.
 */
public class CertificateRequest extends ResponseHandler {

    public CertificateRequest(String orderId, TSealNetworkListener listener) {
        super(listener);
        String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlAccountOrderInfo).append("/").append(orderId)
                .append("?token=").append(NetApplication.getInstance().getToken())
                .append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
                .toString();
        request = new NetRequestTask(this, url, null, 104);
        postDelayed(request, 100L);
    }
}
