/*
 * Runs on the uploader's looper and so handles TlogUploader's shared uploadFileList and
 * currentUploadFileInfo one message at a time. Message 4 appends a path and posts message 2.
 * Message 2 checks the network, drops the collector's active file (rolling it over) and empty
 * files, and starts uploading the first remaining file, or reports completion and finishes when
 * the list was empty on arrival. Message 3 cancels the in-flight upload, puts its file back on the
 * list, stops the uploader and reports failure.
 */
package com.alibaba.sdk.android.tlog.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.tlog.collect.LogHelper;
import com.alibaba.sdk.android.tlog.service.TlogServices;

import java.io.File;

import org.json.JSONException;

/**
 * upload handle
 */
final class UploadMessageHandler extends Handler {

  /**
   * The uploader whose file list, current-upload info and notify/stop methods every message branch
   * uses.
   */
  final TlogUploader uploader;
  /** The log file whose zip is being uploaded. */
  private String currentLogFilePath;

  UploadMessageHandler(TlogUploader uploader, Looper looper) {
    super(looper);
    this.uploader = uploader;
  }

  @Override
  public final void handleMessage(Message msg) {
    String filePath = null;
    switch (msg.what) {

      case 2:
        // An unsuitable network skips the list entirely and falls through to the stop branch
        // below.
        boolean isNetStatueOk = this.uploader.isNetworkSuitable();
        if (isNetStatueOk) {
          boolean hasFile = false;
          if (this.uploader.uploadFileList.size() > 0) {
            while (this.uploader.uploadFileList.size() > 0) {
              filePath = (String) this.uploader.uploadFileList.get(0);
              File taskFile = new File(filePath);
              // Example: for [active, empty, a.log], the active file triggers rollOver and is
              // dropped, the empty one is dropped and deleted, and a.log is selected.
              if (taskFile.getName().equals(com.alibaba.sdk.android.tlog.collect.TlogCollector.getInstance().getCurrentFileName())) {
                com.alibaba.sdk.android.tlog.collect.TlogCollector.getInstance().rollOver();
                this.uploader.uploadFileList.remove(0);
              } else if (taskFile.length() == 0) {
                this.uploader.uploadFileList.remove(0);
                taskFile.delete();
              } else {
                hasFile = true;
                break;
              }
            }
            // If only skipped entries were present, this returns without notifying or finishing.
            if (!hasFile || this.uploader.uploadFileList.size() == 0) {
              return;
            }

            // The listener needs this path before the upload starts so onFinish knows which source
            // file to delete.
            if (TlogServices.uploadListener != null) {
              TlogServices.uploadListener.setFilePath(filePath);
            }
            currentLogFilePath = filePath;
            // uploadLogFile may submit a zip, so currentLogFilePath keeps the source path for
            // re-queueing on cancel.
            this.uploader.currentUploadFileInfo = LogFileUploader.uploadLogFile(filePath);
            // The entry is removed only after submission; the upload itself continues
            // asynchronously.
            this.uploader.uploadFileList.remove(0);

            LogHelper.log(TlogUploader.TAG, "Current upload task has finished and to upload next -->  " + filePath);

          } else {
            try {
              // keeps the JSONException handler acceptable to the compiler
              if (false) {
                throw (JSONException) null;
              }
              this.uploader.notifyUploadResult("日志文件已经上传！", true);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // Reached only when the list was already empty when message 2 arrived.
            TlogUploader.finishUpload();
            return;
          }
        }

        if (!isNetStatueOk) {
          this.uploader.stopUpload();
          try {
            // keeps the JSONException handler acceptable to the compiler
            if (false) {
              throw (JSONException) null;
            }
            this.uploader.notifyUploadResult("网路状态不符合上传条件！", false);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        break;

      case 3:
        // Non-null info means an upload was started and has not been cleared.
        if (this.uploader.currentUploadFileInfo != null) {
          // Cancel puts the in-flight log file, not its zip under tmp (which the next zip clears),
          // at the end of the list.
          this.uploader.uploadFileList.add(currentLogFilePath);
          LogHelper.log(TlogUploader.TAG, "Cancel :the current upload task and Re-add the " + currentLogFilePath + "  to the list");
          this.uploader.currentUploadFileInfo = null;
        } else {
          LogHelper.log(TlogUploader.TAG, "Cancel : the mCurrentUploadFileInfo is null !");
        }

        this.uploader.stopUpload();
        try {
          // keeps the JSONException handler acceptable to the compiler
          if (false) {
            throw (JSONException) null;
          }
          this.uploader.notifyUploadResult("网络状态变更，不符合上传日志条件停止上传！", false);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;

      case 4:
        // obj must be a String path; anything else throws ClassCastException.
        String msgObject = (String) msg.obj;
        this.uploader.uploadFileList.add(msgObject);
        // Message 2 is queued on uploader.uploadHandler, so the list is processed after this
        // message returns.
        this.uploader.uploadHandler.sendEmptyMessage(2);
        break;
    }

  }
}
