/*
 * Sets the user's default seal by sending its id through a NetRequestTask with type code 102. The
 * task adds the session fields, and the reply goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 修改个人默认签章
 *
 */
public class UpdateDefaultSealRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public UpdateDefaultSealRequest(int sealId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlUpdateDefaultSeal;
        Map params = new HashMap();

        // The server key is "sesealId"; the int is sent as a boxed Integer.
        params.put("sesealId", sealId);

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
