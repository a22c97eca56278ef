/*
 * Turns the JSON string returned by a chunk upload into a MessageItem for the wrapped callback.
 * onSuccess first rejects a response with a nonzero securityCode as code 206 when a callback is
 * set. It then picks a parser by the biztype field. WX_S yields a content URL and a preview URL;
 * any other value yields the file-server address, port and session, the token from setToken and an
 * optional size. Errors passed in are forwarded with 403 rewritten to 206, and progress is
 * forwarded unchanged.
 */
package com.alibaba.mobileim.channel.chunkupload;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传回调，将分片上传返回的json落地处理
 *
 */
public class JsonChunkUploadCallback implements IWxCallback {
    /**
     * Compared with the response's biztype; only this exact value selects the single-file parser,
     * and every other value goes to the file parser.
     */
    public static final String BIZ_TYPE_SINGLE = "WX_S";
    public static final String BIZ_TYPE_MULTI = "WX_M";
    private static final String TAG = "JsonChunkUploadCallback";
    private IWxCallback callback;
    /**
     * Copied onto file-type results as the file token, so it must be set before onSuccess runs or
     * the message carries null.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public JsonChunkUploadCallback(IWxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... arg0) {
        // A null or empty argument list is reported as code 0 with an empty message.
        if (arg0 != null && arg0.length > 0) {
            // The first argument must be a String; any other type throws ClassCastException, which
            // the JSONException handler below does not catch.
            String json = (String) arg0[0];
            ImLogger.d(TAG, json);
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(json);
                //处理安全错误问题
                if (jsonObject.has("securityCode") && jsonObject.getInt("securityCode") != 0) {
                    String securityError = "您上传的数据可能由于安全规则被过滤了，请勿再次发送!";
                    if (jsonObject.has("securityTips"))
                        securityError = jsonObject.getString("securityTips");
                    if (callback != null) {
                        ImLogger.d(TAG, "您上传的数据可能由于安全规则被过滤了，请勿再次发送!");
                        callback.onError(206, securityError);
                        return;
                    }
                }
                MessageItem message = null;
                // A missing biztype or data field throws JSONException, which lands in the catch
                // below and reports 255.
                if (BIZ_TYPE_SINGLE.equals(jsonObject.getString("biztype"))) {
                    message = parseSingleMessage(jsonObject.getJSONObject("data"));
                } else {
                    message = parseFileMessage(jsonObject.getJSONObject("data"));
                }
                // Each parser returns null when a required field is missing, and that is reported
                // as 255 with an empty message.
                if (message != null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(255, "");
                }
            } catch (JSONException e) {
                ImLogger.e(TAG, e.getMessage(), e);
                if (callback != null) {
                    callback.onError(255, e.getMessage());
                }
            }

        } else {
            callback.onError(0, "");
        }
    }

    /**
     * 通用处理拿到上传回来的url或者缩略图返回给业务
     * 处理单文件上传的返回消息
     */
    private MessageItem parseSingleMessage(JSONObject result) {
        MessageItem message = null;
        try {
            // type and url are required, and a missing one makes this return null. thumbnail is
            // optional and falls back to an empty string, with a warning logged only when type is
            // 1.
            int type = result.getInt("type");
            String url = CommonUtil.formatUrl(result.getString("url"));
            String thumbnail;
            try {
                thumbnail = result.getString("thumbnail");
            } catch (JSONException e) {
                if (type == 1)
                    ImLogger.w(TAG, "getSingleChattingMessage", e);
                thumbnail = "";
            }
            String thumbnailUrl = CommonUtil.formatUrl(thumbnail);
            message = new MessageItem();
            message.setContent(url);
            message.setPreviewUrl(thumbnailUrl);
        } catch (JSONException e) {
            ImLogger.e(TAG, e.getMessage(), e);
        }
        return message;

    }

    /**
     * 通用处理大文件上传的返回消息
     */
    private MessageItem parseFileMessage(JSONObject result) {
        MessageItem message = null;
        try {
            // ftsip, ftsport and ssession are all read before the message is built, so a missing
            // one returns null. A bad filesize instead is only logged, and the message is still
            // returned without a size.
            String ftsIp = result.getString("ftsip");
            int ftsPort = result.getInt("ftsport");
            String ssession = result.getString("ssession");

            message = new MessageItem();
            message.setFtsIp(ftsIp);
            message.setFtsPort(ftsPort);
            message.setFtsSession(ssession);
            message.setFileToken(token);
            if (result.has("filesize")) {
                message.setFileSize(result.getInt("filesize"));
            }
        } catch (JSONException e) {
            ImLogger.e(TAG, e.getMessage(), e);
        }
        return message;
    }

    @Override
    public void onError(int arg0, String arg1) {
        // The same code and fixed text used for a rejected securityCode are sent here, so the
        // wrapped callback sees 206 for both cases.
        if (arg0 == 403) {//403是旺旺安全限制的错误，所以在错误码这里特殊处理
            ImLogger.d(TAG, "您上传的数据可能由于安全规则被过滤了，请勿再次发送!");
            arg0 = 206;
            arg1 = "您上传的数据可能由于安全规则被过滤了，请勿再次发送!";
        }
        callback.onError(arg0, arg1);
    }

    @Override
    public void onProgress(int arg0) {
        callback.onProgress(arg0);
    }

}
