package com.ixmetia.car.finance.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.UploadPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the loan photos one after another to LoanConfig.UPLOAD_URL (multipart fields fileName
 * and file). The listener hears once, on the main thread: UploadSuccess after the last file, or
 * UploadFail at the first failure.
 */
public class FileUploadUtils {

    public interface UploadListener {
        void UploadSuccess();

        void UploadFail(String msg);
    }

    private static FileUploadUtils instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileUploadUtils getInstance() {
        if (instance == null) {
            instance = new FileUploadUtils();
        }
        return instance;
    }

    public void upload(Context context, List<UploadPath> paths, final UploadListener listener) {
        final List<UploadPath> files = new ArrayList<UploadPath>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadPath path : files) {
                    String error = uploadOne(path);
                    if (error != null) {
                        deliver(listener, error);
                        return;
                    }
                }
                deliver(listener, null);
            }
        }).start();
    }

    /**
     * @return null on success, else the reason
     */
    private String uploadOne(UploadPath path) {
        File file = new File(path.getFilePath());
        if (!file.exists()) {
            return "文件不存在:" + path.getFileName();
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileName", path.getFileName())
                .addFormDataPart("file", path.getFileName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(LoanConfig.UPLOAD_URL).post(body).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                return "上传失败:" + response.code();
            }
            return null;
        } catch (Exception e) {
            return "上传失败:" + e.getMessage();
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    private void deliver(final UploadListener listener, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.UploadSuccess();
                } else {
                    listener.UploadFail(error);
                }
            }
        });
    }
}
