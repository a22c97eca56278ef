/*
 * Uploads one chunk of a file through ChunkUploadRequest and resends it on certain error codes.
 * Each attempt writes the current web token from WebTokenManager into the shared headers map
 * before sending. Code 410 asks the base class to refresh the token. Codes 997 and 205 resend at
 * once and share one counter; after three resends, the error goes to the base handler.
 */
package com.alibaba.mobileim.channel.chunkupload;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.upload.ChunkPosition;
import com.alibaba.mobileim.channel.upload.ChunkUploadRequest;
import com.alibaba.mobileim.channel.util.ImLogger;

import java.io.File;
import java.util.Map;

/**
 * 分片文件上传回调，token过期或请求失败时重试
 */
public class UploadChunkFileCallbackWithRetry extends BaseTokenCallback {
    private static final String TAG = "UploadChunkFileCallbackWithRetry";

    /**
     * Shared by the 997 and 205 branches. The post-increment lets values 0, 1 and 2 pass, so the
     * fourth failure of either kind is forwarded.
     */
    private int retryCount = 0;

    private String uploadKey;
    private ChunkPosition chunkPosition;
    private File file;
    private Map<String, String> headers;

    public UploadChunkFileCallbackWithRetry(EgoAccount account, String uploadKey, File file, Map<String, String> headers, ChunkPosition chunkPosition, IWxCallback callback) {
        super(account, WXType.WXAppTokenType.webToken, callback);
        this.chunkPosition = chunkPosition;
        this.uploadKey = uploadKey;
        this.file = file;
        this.headers = headers;
        // The caller's map is changed in place and must be non-null and mutable; a blank token
        // gets a placeholder value.
        if (TextUtils.isEmpty(this.headers.get("wx_web_token")))
            this.headers.put("wx_web_token", "wrongWebToken");
    }

    @Override
    public void onError(int i, String s) {
        if (i == 410) {
            // This branch does not call request() itself; what follows the refresh is left to
            // refreshToken.
            super.refreshToken();
            ImLogger.d(TAG, "token expiress, start retry.");
        } else if (i == 997) {
            if (retryCount++ < 3) {
                ImLogger.w(TAG, "reconnect for " + retryCount);
                request();
            } else {
                super.onError(i, s);
            }
        } else if (i == 205) {//对于对方fts未返回的情形进行重试
            if (retryCount++ < 3)
                request();
            else
                super.onError(i, s);
        } else {
            super.onError(i, s);
        }
    }

    @Override
    protected byte[] request() {
        // With a null account the header keeps its earlier value, such as the placeholder set in
        // the constructor.
        if (account != null)
            headers.put("wx_web_token", WebTokenManager.getInstance().getWebToken(account));
        return new ChunkUploadRequest(uploadKey, file, headers, chunkPosition, this).execute();
    }

    @Override
    protected String getRequestKey() {
        return uploadKey;
    }

}
