package cn.talreno.network.api.sealimage;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

/**
 * The version of the server config (reply "data").
 */
public class CompanyListRequest extends ResponseHandler {

    public CompanyListRequest(TSealNetworkListener listener) {
        super(listener);
        request = new NetRequestTask(this, NetApplication.getInstance().getUrlGetApiInfo(), null, 104);
        postDelayed(request, 100L);
    }
}
