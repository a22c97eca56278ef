package com.ixmetia.car.finance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixmetia.car.utils.FileInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a picked photo for a loan page: decodes it scaled down off the main thread, shows it in
 * the image view and stores {"filename","filepath"} under the key, for the later upload.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, Bitmap> {

    private final Context context;
    private final String localPath;
    private final String fileName;
    private final ImageView imageView;
    private final String key;

    public ImageUploadTask(Context context, String localPath, String fileName, ImageView imageView, String key) {
        this.context = context.getApplicationContext();
        this.localPath = localPath;
        this.fileName = fileName;
        this.imageView = imageView;
        this.key = key;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BitmapUtil.decodeSampledFile(localPath);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        JSONObject json = new JSONObject();
        try {
            json.put("filename", fileName);
            json.put("filepath", localPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileInfoStore.getInstance(context).put(key, json.toString());
    }
}
