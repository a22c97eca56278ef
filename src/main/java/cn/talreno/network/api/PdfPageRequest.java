/*
 * Fetches one page of a PDF document for a given email. It sends the token, token MD5, email,
 * document id and page number as a map (type code 102, JsonMapTask) through a NetRequestTask
 * posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 说明：获取PDF页面
 *
 */
public class PdfPageRequest extends ResponseHandler {
    private String logTag = getClass().getSimpleName();

    public PdfPageRequest(int docId,
                          String pageNum, String mail,
                          TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetPdfPage;

        Map params = new HashMap();
        // Because the token is put here, NetRequestTask keeps it. md5 is then overwritten there
        // with the same getTokenMD5 value, and equipId is added.
        params.put("token", NetApplication.getInstance().getToken());
        params.put("md5", NetApplication.getInstance().getTokenMD5());
        params.put("email", mail);
        // docId goes in as an Integer and pageNum as the caller's String.
        params.put("docId", docId);
        params.put("pageNum", pageNum);

        request = new NetRequestTask(this, url, params,
                102);
        postDelayed(request, 100);
    }

}
