package com.ixmetia.chemaosdk.fapi;

import java.io.File;

/**
 * 下载进度回调：update 在下载线程执行，onError 和 onComplete 在主线程执行。
 */
public interface ProgressCallback {

    void update(long bytesRead, long contentLength, boolean done);

    void onError(Exception e);

    void onComplete(File file);
}
