package cn.talreno.network.api.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;
import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an uploaded contract to its signers.
 */
public class UploadFileListRequest extends ResponseHandler {

    public UploadFileListRequest(JSONArray signers, String ownerId, String contractName, String flag, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlEntSign;
        Map params = new HashMap();
        params.put("signers", signers);
        params.put("ownerId", ownerId);
        params.put("contractName", contractName);
        params.put("flag", flag);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
