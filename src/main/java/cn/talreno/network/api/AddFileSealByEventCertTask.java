/*
 * Uploads a seal image tied to a short certificate id: the constructor puts the account, the
 * base64 image, the colour and the certificate id into a map, adds a fixed compress flag, and
 * schedules a NetRequestTask for urlAddFileSealByEventCert, tagged 102, to run on this handler 100
 * ms later.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AddFileSealByEventCertTask extends ResponseHandler {

    /**
     * JSON key names; ACCOUNT_ID, IMG_B64, COLOR, SHORT_CERT_ID and COMPRESS equal the keys the
     * constructor sends.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String IMG_B64 = "imgB64";
    public static final String COLOR = "color";
    public static final String SEAL_DATA = "sealData";
    public static final String CERT_B64 = "certB64";
    public static final String CERT_ID = "certId";
    public static final String DATA = "data";
    public static final String SHORT_CERT_ID = "shortCertId";
    /**
     * Colour strings that can be passed as the color argument.
     */
    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String BLACK = "black";
    public static final String COMPRESS = "compress";

    public AddFileSealByEventCertTask(String accountId,
                           String base64,String shortCertId,String color,
                           TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAddFileSealByEventCert;
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("imgB64", base64);
        param.put("color", color);
        param.put("shortCertId",shortCertId);
        // compress is always sent as Boolean true, not as a string.
        param.put("compress",true);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }


}
