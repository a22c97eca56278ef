/*
 * Handles upload-service callbacks for one tlog file at a time, taking the file path from
 * setFilePath, which must be called before the upload starts. Both error and finish empty the tmp
 * zip folder and ask TlogUploader to move on to the next queued file, so the queue advances from
 * these callbacks. After a successful upload it deletes the source log, unless the collector is
 * still writing to it, and then reports the returned URL to a remote service over RPC.
 */
package com.alibaba.sdk.android.tlog.upload;

import com.alibaba.sdk.android.DebugConfig;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.rpc.model.RpcRequest;
import com.alibaba.sdk.android.tlog.collect.TlogContext;
import com.alibaba.sdk.android.tlog.service.LogServiceHolder;
import com.alibaba.sdk.android.tlog.service.TlogServices;
import com.alibaba.sdk.android.tlog.util.FileUtils;
import com.alibaba.sdk.android.upload.UploadRequest;
import com.alibaba.sdk.android.upload.UploadService;
import com.taobao.tae.sdk.log.SdkLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class TlogUploadListener implements UploadService.FileUploadHandler {

  private static String logTag = "Tlog.TlogFileUploadListener";
  /**
   * Path of the source log being uploaded; UploadMessageHandler sets it and onFinish reads it to
   * decide what to delete.
   */
  private String        filePath;

  @Override
  public void onError(String errCode, String errMsg) {
    if (DebugConfig.DEBUG) {
      SdkLog.debug(logTag, "TlogFileUploadListener upload tlog file onError: " +
                            " errCode: " + errCode + " errMsg: " + errMsg);
    }
    LogServiceHolder.logService.loge("BaichuanTLOG", "TlogFileUploadListener upload tlog file onError():  errCode: " + errCode
                                     + " errMsg: " + errMsg);
    // Only the packed copy under tmp is removed; the original log file is left in place.
    FileUtils.deleteFiles(new File(TlogContext.getLogDir() + File.separator + "tmp"));
    // The queue moves on after an error, so this listener does not retry the failed file.
    TlogUploader.getInstance(TlogContext.getContext()).uploadNext();
  }

  @Override
  public void onStart() {
    if (DebugConfig.DEBUG) {
      SdkLog.debug(logTag, "TlogFileUploadListener upload tlog file onStart");
    }
    LogServiceHolder.logService.logi("BaichuanTLOG", "TlogFileUploadListener upload tlog file onStart()");
  }

  @Override
  public void onProgress(int percentage) {
    if (DebugConfig.DEBUG) {
      SdkLog.debug(logTag, "TlogFileUploadListener upload tlog file onProgress: " + " percentage: "
                            + percentage);
    }
    LogServiceHolder.logService.logi("BaichuanTLOG", "TlogFileUploadListener upload tlog file onProgress():  percentage: "
                                     + percentage);
  }

  @Override
  public void onFinish(UploadRequest uploadInfo, String url) {
    if (DebugConfig.DEBUG) {
      SdkLog.debug(logTag, "TlogFileUploadListener upload tlog file finish url: " + url);
    }
    LogServiceHolder.logService.logi("BaichuanTLOG", "TlogFileUploadListener upload tlog file onFinish():  url: " + url);
    File file = new File(this.filePath);
    // Deletion happens only when the path contains the log directory as a substring; files
    // elsewhere are left alone.
    if (file.getAbsolutePath().contains(TlogContext.getLogDir())) {
      String name = file.getName();
      String currentFileName = com.alibaba.sdk.android.tlog.collect.TlogCollector.getInstance().getCurrentFileName();
      // A null current file name also prevents deletion, because then the active file cannot be
      // ruled out.
      if (currentFileName != null && !currentFileName.equals(name)) { // 要删除上传的文件不是当前写入的目标文件，才可删除
        // 判断上传的文件路径是否在应用私有目录中，不在就什么也不做，只有在才删除离该文件
        String tempPath = TlogContext.getLogDir() + File.separator + name;
        // The path is rebuilt as the log directory plus the bare file name, e.g. <logDir>/a.log.
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
          tempFile.delete();
          if (DebugConfig.DEBUG) {
            SdkLog.debug(logTag, "TlogFileUploadListener delete the uploaded temp tlog file: "
                                  + tempFile.getAbsolutePath());
          }
          LogServiceHolder.logService.logi("BaichuanTLOG",
                        "TlogFileUploadListener.onFinish() delete the uploaded temp tlog file: "
                                + tempFile.getAbsolutePath());
        }
      }

      // The tmp cleanup happens only within the log-directory branch.
      FileUtils.deleteFiles(new File(TlogContext.getLogDir() + File.separator + "tmp"));
    }

    // The next upload is requested before the RPC below, so the queue advances even if that call
    // is slow.
    TlogUploader.getInstance(TlogContext.getContext()).uploadNext();
    try {
      // keeps the JSONException handler acceptable to the compiler
      if (false) {
        throw (JSONException) null;
      }
      this.remoteBindTlogAndFeedback(url);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * tlog上传接口绑定新的Motu接口，在上传文件后再次调用远程接口上传抓取的log文件
   */
  public void remoteBindTlogAndFeedback(String url) {
    // The request targets the motu remote service with the app key, tracker id, a fixed nick,
    // command id 2 and a nested logFileInfo map.
    RpcService rpc = TlogServices.rpcService;

    RpcRequest requestVO = new RpcRequest();
    requestVO.target = "taobao-wireless-motu-remote";

    Map<String, Object> dataMap = new HashMap();
    dataMap.put("appKey", TlogServices.environment.getAppKey());
    dataMap.put("deviceId", TlogServices.environment.getUserTrackerId());
    dataMap.put("userNick", "baichuanOnesdkAndroidTlog");
    dataMap.put("remoteCommandId", 2);

    Map logFileInfoMap = new HashMap();
    // With app key 123 the file name becomes 123BCTlog, and tfsPatch carries the uploaded file's
    // URL.
    logFileInfoMap.put("fileName", TlogServices.environment.getAppKey() + "BCTlog");
    logFileInfoMap.put("tfsPatch", url);
    dataMap.put("logFileInfo", logFileInfoMap);

    requestVO.params = dataMap;
    // The result is only logged; no outcome is passed back to the uploader.
    String result = rpc.invoke(requestVO);
    LogServiceHolder.logService.logi("BaichuanTLOG",
                  "TlogFileUploadListener.remoteBindTlogAndFeedback() call rpc:taobao-wireless-motu-remote after upload tlog file: result: "
                          + result);
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
}
