package com.ixmetia.car.finance.providloans.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixmetia.car.finance.event.IntHolder;
import com.ixmetia.car.finance.utils.CommonUtils;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the loan photo pages. GetcontractImage lets the user take a photo or pick one; the
 * picture is written to createTemp before the subclass's onActivityResult (which calls super
 * first) shows it with showPic, which also stores {"filename","filepath"} under the page's key.
 */
public class BaseImageFragment extends Fragment {

    /**
     * File the last requested picture is written to; null until GetcontractImage runs.
     */
    protected File createTemp;

    /**
     * Asks for a photo from the camera or the gallery; the result arrives with requestCode.
     */
    public void GetcontractImage(final int requestCode) {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        createTemp = new File(dir, "loan_" + System.currentTimeMillis() + ".jpg");
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (which == 0) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        } else {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        }
                        try {
                            startActivityForResult(intent, requestCode);
                        } catch (Exception e) {
                            ToastUtil.showShortToast("无法打开相机或相册");
                        }
                    }
                }).show();
    }

    /**
     * Writes the returned picture (camera bitmap or picked image) to createTemp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || createTemp == null) {
            createTemp = null;
            return;
        }
        try {
            if (data.getData() != null) {
                InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                try {
                    OutputStream out = new FileOutputStream(createTemp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                OutputStream out = new FileOutputStream(createTemp);
                try {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } else {
                createTemp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            createTemp = null;
        }
    }

    /**
     * Path of the picture stored under key, or null when none is stored.
     */
    public String GetFilePath(Context context, String key) {
        JSONObject json = FileInfoStore.getInstance(context).getJSONObject(key);
        if (json == null) {
            return null;
        }
        return json.optString("filepath", null);
    }

    /**
     * Shows file in imageView and stores it under key as {"filename","filepath"}.
     */
    public void showPic(ImageView imageView, File file, String key) {
        JSONObject json = new JSONObject();
        try {
            json.put("filename", "android_" + System.currentTimeMillis() + "_" + CommonUtils.randomThreeDigits() + ".jpg");
            json.put("filepath", file.getAbsolutePath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileInfoStore.getInstance(getContext()).put(key, json.toString());
        Glide.with(getContext()).load(file).centerCrop().into(imageView);
    }

    /**
     * Tells the activity that this step is done; value is the step code.
     */
    public void sendEvent(int value) {
        IntHolder intHolder = new IntHolder();
        intHolder.value = value;
        EventBus.getDefault().post(intHolder);
    }

    public void showToast(String text) {
        ToastUtil.showShortToast(text);
    }
}
