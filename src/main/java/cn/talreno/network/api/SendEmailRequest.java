/*
 * Triggers sending of a single signed document by its id. An optional pay method is sent as the
 * enum's value(). Both constructors post a NetRequestTask with type code 102 (JsonMapTask) after
 * 100 ms, and the reply goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 单文件签署的发送操作
 *
 */
public class SendEmailRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();
    /**
     * Two public Integer codes, 10001 and 10002, exposed for callers of this request.
     */
    public static final Integer PAY_CODE_ONE = 10001;
    public static final Integer PAY_CODE_TWO = 10002;

    public SendEmailRequest(int docId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSendEmail;

        Map params = new HashMap();
        params.put("docId", docId);

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }

    /**
     *
     * @param docId
     * @param payMethod 支付方式
     * @param listener
     */
    public SendEmailRequest(int docId, EnumPayMethod payMethod, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlSendEmail;

        Map params = new HashMap();
        params.put("docId", docId);
        // payMethod must not be null, because value() is called on it before the request is
        // scheduled.
        params.put("payMethod", payMethod.value());

        // Type code 102 sends docId and payMethod through JsonMapTask, together with the token,
        // equipId and md5 that the task adds.
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
