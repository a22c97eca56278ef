/*
 * Records a signed file on urlTechSaveSignedFile, using MSG_SIMPLE_REQUEST as the request code,
 * and posts the request on this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SaveSignedFileTask extends ResponseHandler {
    public static String DOC_ID = "docId";

    public SaveSignedFileTask(String name, String accountId
                              ,String url, String xy,String md5,
                        TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlTechSaveSignedFile;

        Map<String, Object> param = new HashMap<>();
        // Arguments go out under other keys: name as docName, accountId as signer, xy as osskey
        // and md5 as devUid.
        param.put("docName", name);
        param.put("signer", accountId);
        param.put("osskey", xy);
        param.put("devUid", md5);
        request = new NetRequestTask(this, requestUrl,
                param, MSG_SIMPLE_REQUEST);
        postDelayed(request, 100);
    }

}
