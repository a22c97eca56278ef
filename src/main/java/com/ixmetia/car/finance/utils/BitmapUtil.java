/*
 * Image helpers that decode files or byte arrays at a reduced sample size, convert images to and
 * from Base64 PNG data, and build a storage path. Each sampled decode makes two passes. A
 * bounds-only pass fills outWidth and outHeight, a sample size is chosen from them, and a second
 * pass decodes the pixels.
 */
package com.ixmetia.car.finance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixmetia.car.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import yxl.finance.AppManage.AppPaths;

/**
 * 图片工具类
 *
 */
public class BitmapUtil {
    /**
     * 根据路径得到一个按采样率压缩的图片
     * @param filePath
     * @return Bitmap
     */
    public static Bitmap decodeSampledFile(String filePath) {
        // 获取图片（不加载到内存）
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only reads the dimensions into options and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(filePath, options);

        // 采样率
        options.inJustDecodeBounds = false;
        float wh = 480f;// 定义宽度
        float ht = 800f;// 定义高度
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;// 不进行缩放
        // Only the longer side is compared with its limit. For example, a 2000×1000 image gives be
        // = (int)(2000 / 480) = 4. When width equals height, neither branch runs and the image
        // keeps be = 1.
        if (w > h && w > wh) {
            be = (int) (options.outWidth / wh);
        } else if (w < h && h > ht) {
            be = (int) (options.outHeight / ht);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        return BitmapFactoryInstrumentation.decodeFile(filePath, options);
    }

    /**
     * Both branches return the same absolute folder prefix plus fileName and differ only in which
     * directory they create. Any exception yields an empty string.
     */
    private String getStoragePath(String fileName) {
        String state = Environment.getExternalStorageState();
        String path = "";
        try {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File destDir = new File(AppPaths.ROOT_DIR);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                path = "/CMFinance/";
                path +=fileName;
            } else {
                File destDir = new File("/CMFinance");
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                path = "/CMFinance/";
                path += fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("fileUtil", e.getMessage() + "");
            path = "";
        }
        return path;
    }

    /**
     * 图片转为Base64字符串
     * @param filePath
     * @return
     */
    public static String encodeImageToBase64(String filePath) {
         // If decoding yields null, the log line below throws a NullPointerException. The bitmap
         // is re-encoded as PNG, where the quality argument has no effect, and Base64.DEFAULT
         // inserts line breaks into the output.
         Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(filePath);
        Logger.debug("bitmap width: "+bmp.getWidth()+" height: "+bmp.getHeight());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArr = baos.toByteArray();
        byte[] encode = Base64.encode(byteArr, Base64.DEFAULT);
        return new String(encode);
    }

    /**
     * base64解码为文件，返回文件路径
     * @param base64string
     * @return 文件绝对路径
     */
    public static String decodeBase64ToFile(String base64string) {
        String filePath = null;
        try {
            // Invalid Base64 throws here, before filePath is set, so null is returned. A failure
            // after the path is assigned still returns the path. Every call writes the same fixed
            // file, replacing the previous image.
            byte[] decodedString = android.util.Base64.decode(base64string, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactoryInstrumentation.decodeByteArray(decodedString, 0, decodedString.length);
            filePath = "/sdcard/ixmetia.png";
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 计算 压缩率
     */
    public static int calculateSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        // Both ratios are rounded and the smaller is used. For example, height 2400 and width 600
        // give ratios 3 and 1, so the sample size is 1.
        if (height > 800 || width > 480) {
            final int heightRatio = Math.round((float) height / (float) 800);
            final int widthRatio = Math.round((float) width / (float) 480);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 根据传入的二进制数组得到Bitmap
     *
     * @param data
     * @return
     */
    public static Bitmap decodeSampledBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Same two-pass pattern as decodeSampledFile, but the size comes from calculateSampleSize
        // with its rounded ratios.
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;

        return BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
    }
}
