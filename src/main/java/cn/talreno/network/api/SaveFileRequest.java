/*
 * Saves an uploaded document's details on the server: name, type, URL, PDF-conversion flag, file
 * path and real-name flag. All values go into a string map that NetRequestTask sends with the
 * session fields, using the MSG_SIMPLE_REQUEST type code. The result goes to the listener.
 */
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
    /**
     * Public key name "docId", available to callers as a shared constant.
     */
    public static final String DOC_ID = "docId";

    /**
     * 文档上传接口
     *
     * @param docName
     * @param docType
     * @param docUrl
     * @param isConvertedPdf
     * @param filePath
     * @param isRealSign
     * @param listener
     */
    public SaveFileRequest(String docName, int docType, String docUrl,
                           String isConvertedPdf, String filePath, int isRealSign, TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveFile;

        Map params = new HashMap();
        params.put("docName", docName); // 文件名字
        // Numeric arguments are sent as decimal strings, for example docType 3 becomes "3" and
        // isRealSign 1 becomes "1".
        params.put("docType", docType + "");
        params.put("url", docUrl);
        params.put("isConvertedPdf", isConvertedPdf);
        // NetRequestTask.run copies a non-empty "file" value into its extras map only when the
        // type code is 7, before building a HeaderMapTask.
        params.put("file", filePath);
        params.put("isRealSign", isRealSign + "");

        // 必须用携带文件处理的字典模式
        request = new NetRequestTask(this, url, params,
                MSG_SIMPLE_REQUEST);
        postDelayed(request, 100);
    }
}
