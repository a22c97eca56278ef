/*
 * Packs one log file into a zip under the log directory's tmp folder and submits that zip, or the
 * raw file if packing fails, to the shared upload service. The tmp folder is emptied before each
 * pack, so it holds at most one packed file at a time. Submission depends on TlogServices holding
 * an upload listener, whose callbacks then drive what happens after the transfer.
 */
package com.alibaba.sdk.android.tlog.upload;

import android.util.Log;

import com.alibaba.sdk.android.tlog.collect.TlogContext;
import com.alibaba.sdk.android.tlog.service.TlogServices;
import com.alibaba.sdk.android.tlog.util.FileUtils;
import com.alibaba.sdk.android.upload.UploadRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogFileUploader {

  public static UploadFileInfo uploadLogFile(String filePath) {

    UploadFileInfo fileTaskInfo = new UploadFileInfo();
    // Null comes back when the log directory is unknown or an IOException occurs, and the raw file
    // is then used instead.
    String zipfilePath = zipLogFile(filePath);
    if (zipfilePath != null) {
      fileTaskInfo.setFilePath(zipfilePath);
    } else {
      fileTaskInfo.setFilePath(filePath);
    }

    fileTaskInfo.setBizType("baichuan-SDKfdbk");
    Log.i("TLog.LogFileUploader", "the file " + fileTaskInfo.getFilePath() + " is addTask to the uploader thread!");
    UploadRequest uploadRequest = new UploadRequest();
    uploadRequest.setBizType("baichuan-SDKfdbk");
    // The request is submitted only when a listener is registered; the returned info is built
    // either way.
    if(TlogServices.uploadListener != null) {
      TlogServices.uploadService.upload(uploadRequest, fileTaskInfo.getFilePath(), TlogServices.uploadListener);
    }
    return fileTaskInfo;
  }

  /**
   * Returns the absolute path of the new zip, or null if nothing was written.
   */
  private static String zipLogFile(String filePath) {
    String returnFilePath = null;
    File file = new File(filePath);
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {

      if (TlogContext.getLogDir() != null) {

        File path = new File(TlogContext.getLogDir() + File.separator + "tmp");
        if (!path.exists()) {
          path.mkdirs();
        }
    	//删除上次打包残留的日志文件
    	FileUtils.deleteFiles(path);
        // The zip takes the source name plus ".log", e.g. a.txt becomes tmp/a.txt.log holding one
        // entry named a.txt.
        File zipFile = new File(path.getAbsolutePath() + File.separator + file.getName() + ".log");
        fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);
        // The file is copied in chunks of up to 1024 bytes until read returns -1.
        byte[] by = new byte[(int) 1024];
        fos = new FileOutputStream(zipFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        ZipOutputStream zos = new ZipOutputStream(bos);
        ZipEntry ze = new ZipEntry(file.getName());
        zos.putNextEntry(ze);
        int len = -1;
        while ((len = bis.read(by)) != -1) {
          zos.write(by, 0, len);
          zos.flush();
        }
        bis.close();
        // Closing the zip stream finishes the archive and closes the buffered and file streams
        // beneath it; the path is recorded only after this succeeds.
        zos.close();
        returnFilePath = zipFile.getAbsolutePath();
      }

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // These closes cover an exception thrown before the explicit closes above.
      closeQuietly(fis);
      closeQuietly(fos);
    }

    return returnFilePath;
  }

  private static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException ignored) {
      }
    }
  }
}
