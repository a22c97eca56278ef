package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 文档保存请求：文档名称、文档类型、文档url、是否需要转成pdf、文档路径、是否实名签署
 *
 */
public class SaveFileRequest extends ResponseHandler {
    public static final String DOC_ID = "docId";

    /**
     * 文档上传接口
     *
     * @param m
     * @param v
     * @param iv
     * @param str
     * @param filePath
     * @param convent
     * @param listener
     */
    public SaveFileRequest(String m, int v, String iv,
                           String str, String filePath, int convent, TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveFile;

        Map params = new HashMap();
        params.put("docName", m); // 文件名字
        params.put("docType", v + "");
        params.put("url", iv);
        params.put("isConvertedPdf", str);
        params.put("file", filePath);
        params.put("isRealSign", convent + "");

        // 必须用携带文件处理的字典模式
        request = new NetRequestTask(this, url, params,
                7);
        postDelayed(request, 100);
    }
}
