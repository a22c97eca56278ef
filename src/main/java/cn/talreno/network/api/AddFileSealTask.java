/*
 * Uploads a seal image for an account: the constructor sends accountId, the base64 image and the
 * colour to urlTechAddFileSeal through a NetRequestTask tagged 102, posted on this handler after
 * 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AddFileSealTask extends ResponseHandler {

    /**
     * JSON key names; only ACCOUNT_ID, IMG_B64 and COLOR match keys this constructor puts into the
     * request.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String IMG_B64 = "imgB64";
    public static final String COLOR = "color";
    public static final String SEAL_DATA = "sealData";
    public static final String CERT_B64 = "certB64";
    public static final String CERT_ID = "certId";
    public static final String DATA = "data";

    /**
     * Colour strings that can be passed as the color argument.
     */
    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String BLACK = "black";

    public AddFileSealTask(String accountId,
                           String base64, String color,
                           TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlTechAddFileSeal;
        Map<String, Object> param = new HashMap<>();
        // Arguments are stored as given; a null base64 still yields an imgB64 entry, since HashMap
        // accepts null values.
        param.put("accountId", accountId);
        param.put("imgB64", base64);
        param.put("color", color);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }


}
