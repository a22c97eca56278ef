package cn.talreno.network.api.handsign;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.enums.EnumHandSignColor;

import java.util.HashMap;
import java.util.Map;

/**
 * A seal made from a hand signature, and a sign task on the signer's file seal; both reply with sealData.
 */
public class HandSignRequest extends ResponseHandler {

    public HandSignRequest(String signKey, String token, String fileSealId, String signKeyId, String validateCode, EnumHandSignColor color, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().techAddImgMergeSealUrl;
        Map params = new HashMap();
        params.put("signKey", signKey);
        params.put("token", token);
        params.put("fileSealId", fileSealId);
        params.put("signKeyId", signKeyId);
        params.put("validateCode", validateCode);
        params.put("color", color.value());
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }

    public HandSignRequest(String token, String fileSealId, String keyword, String signKeys, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlTechSignHash;
        Map params = new HashMap();
        params.put("token", token);
        params.put("fileSealId", fileSealId);
        params.put("keyword", keyword);
        params.put("signKeys", signKeys);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
