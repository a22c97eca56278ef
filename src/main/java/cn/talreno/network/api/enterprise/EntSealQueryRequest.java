package cn.talreno.network.api.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The seals of an enterprise account by type; withDefault also lists the default seal.
 */
public class EntSealQueryRequest extends ResponseHandler {

    public EntSealQueryRequest(String accountId, int type, boolean withDefault, TSealNetworkListener listener) {
        super(listener);
        String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlGetEntList + "/seals")
                .append("?token=").append(NetApplication.getInstance().getToken())
                .append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
                .append("&accountId=").append(accountId)
                .append("&type=").append(type)
                .append("&withDefault=").append(withDefault)
                .toString();
        request = new NetRequestTask(this, url, null, 104);
        postDelayed(request, 100L);
    }
}
