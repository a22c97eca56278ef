/*
 * Signs a PDF: the constructor sends four strings and a JSONArray of signing positions to
 * urlTechSignPdf with code 102, posted on this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SignPdfTask extends ResponseHandler {

    /**
     * Request key names; each of these equals a key the constructor uses.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String OSS_KEY = "osskey";
    public static final String PROJECT_ID = "projectId";
    public static final String DEV_UID = "devUid";
    public static final String POS_ARRAY = "posArray";

    /**
     * Key names for fields that are not top-level parameters of this request; OSS_KEY_COPY holds
     * the same string as OSS_KEY.
     */
    public static final String SIGN_TYPE = "signType";
    public static final String POS_PAGE = "posPage";
    public static final String POS_X = "posX";
    public static final String POS_Y = "posY";
    public static final String SEAL_DATA = "sealData";
    public static final String SEAL_ID = "sealId";
    public static final String OSS_KEY_COPY = "osskey";

    public SignPdfTask(String name,
                       String accountId,
                       String url,
                       String xy,
                       JSONArray pos,
                       TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlTechSignPdf;
        Map<String, Object> param = new HashMap<>();
        // Arguments shift one key along: name as accountId, accountId as osskey, url as projectId
        // and xy as devUid.
        param.put("accountId", name);
        param.put("osskey", accountId);
        param.put("projectId", url);
        param.put("devUid", xy);
        // pos goes in as the JSONArray object itself, and NetRequestTask decides how it is
        // encoded.
        param.put("posArray", pos);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
