/*
 * Builds and sends WeChat web-page share requests. shareWebPage fills the message from the
 * caller's title, description and image URL. When any of these is empty, it fetches the page with
 * Jsoup and uses the <title>, the meta description or the first img src instead. The thumbnail is
 * downloaded, or falls back to the app icon, and compressThumbnail re-encodes it as JPEG until it
 * fits in 32 KB; the request then goes out through the API object held by App. The other static
 * helpers download bytes, read streams or file ranges, and decode an image file into a bitmap
 * scaled to a target size.
 */
package com.ixmetia.car.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.sys.App;
import com.ixmetia.chemaosdk.IxmetiaApplication;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import junit.framework.Assert;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 微信网页分享帮助类
 */
public class WebPageShareHelper {

    /**
     * 缩略图边长
     */
    private static final int thumbSize = 80;

    /**
     * 压缩图片允许的最大像素 1920*1440
     */
    private static final int maxPixels = 2764800;

    /**
     * 获取网页的标题
     */
    public static String fetchPageTitle(String webUrl) {
        // Returns the text of the first head > title element, or "" when the page has none or the
        // request throws IOException.
        try {
            Document doc = Jsoup.connect(webUrl).get();
            Elements els = doc.select("head > title");
            if (els != null && els.size() > 0) {
                return els.get(0).text();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取网页的描述内容
     */
    public static String fetchPageDescription(String webUrl) {
        try {
            Document doc = Jsoup.connect(webUrl).get();
            Elements els = doc.select("head > meta");
            for (Element mel : els) {
                // Only a meta tag whose name is exactly "description" counts, and the first match
                // wins; later meta tags are never read once it is found.
                if (mel.attr("name") != null && mel.attr("name").equals("description")) {
                    return mel.attr("content");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取网页显示的主要图片
     */
    public static String fetchPageImageUrl(String webUrl) {
        try {
            Document doc = Jsoup.connect(webUrl).get();
            // The first img with a src attribute in document order is taken as the main image, and
            // its value is returned as written in the markup.
            Elements els = doc.select("img[src]");
            if (els != null && els.size() > 0) {
                return els.get(0).attr("src");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 分享网页
     */
    public static void shareWebPage(final String url, final String title, final String description, final String imageUrl, final int wxShareType) {

        // 检查是否安装了微信
        if (!App.getInstance().iwxApi.isWXAppInstalled()) {
            // Returns at once when WeChat is not installed, so no thread is started and nothing is
            // fetched.
            ToastUtil.showShortToast("请检查是否按装微信");
            return;
        }
        // 启动线程来分享
        new Thread() {
            @Override
            public void run() {
                // Runs on a new thread because the Jsoup fetches and the image download below
                // block on the network.
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // Each empty field triggers its own page fetch: with title, description and
                    // image URL all empty, the same page is downloaded three times.
                    msg.title = TextUtils.isEmpty(title) ? fetchPageTitle(url) : title; // 标题
                    msg.description = TextUtils.isEmpty(description) ? fetchPageDescription(url) : description; // 描述

                    Bitmap thumb = null;
                    // If an explicit imageUrl fails to download, the IOException reaches the outer
                    // catch and no request is sent; only a scraped page image falls back to the
                    // app icon.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        thumb = decodeUrlBitmap(imageUrl);
                    } else {
                        String pageImageUrl = fetchPageImageUrl(url);
                        if (!TextUtils.isEmpty(pageImageUrl)) {
                            try {
                                thumb = decodeUrlBitmap(pageImageUrl);
                            } catch (IOException e) {
                                e.printStackTrace();
                                thumb = BitmapFactoryInstrumentation.decodeResource(IxmetiaApplication.getInstance().getResources(), R.mipmap.icon_icon);
                            }
                        } else {
                            thumb = BitmapFactoryInstrumentation.decodeResource(IxmetiaApplication.getInstance().getResources(), R.mipmap.icon_icon);
                        }
                    }
                    // decodeStream can return null for data it cannot decode, and then the message
                    // is sent without thumbnail data.
                    if (thumb != null) {
                        msg.thumbData = compressThumbnail(thumb);// 设置缩略图
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is "img" followed by the current millisecond count.
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // wxShareType 1 sends to a chat session; any other value posts to the
                    // timeline.
                    req.scene = wxShareType == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    App.getInstance().iwxApi.sendReq(req);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    private static Bitmap decodeUrlBitmap(String address) throws IOException {
        InputStream in = new URL(address).openStream();
        // The finally block closes the stream whether decoding returns or throws.
        try {
            return BitmapFactoryInstrumentation.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * 创建一个消息的唯一标识
     *
     * @return 唯一表示符
     */
    private static String buildTransaction(final String type) {
        // A null type gives just the millisecond count, and two calls with the same type in the
        // same millisecond produce equal ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩缩略图到 32k
     */
    public static byte[] compressThumbnail(Bitmap thumb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first encoding only measures the JPEG size. The local thumbSize of 32768 bytes
        // hides the 80-pixel field of the same name. Byte size grows roughly with pixel count, so
        // each side is scaled by the square root of target over actual: a 128 KB encoding gives
        // sqrt(32/128) = 0.5, which halves both sides.
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 压缩到要求的大小
        int thumbSize = 32 * 1024;
        // sqrt 开放后缩放的比例
        float scale = (float) Math.sqrt((float) thumbSize / (float) baos.toByteArray().length);
        // When the first encoding is already under 32 KB, the scale is above 1 and the bitmap is
        // enlarged before the loop check.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
        baos.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 压缩后没如意 循环进行压缩到满意为止
        while (baos.toByteArray().length > thumbSize) {
            // 每次缩放到0.9
            matrix.setScale(0.9f, 0.9f);
            // Each pass shrinks the previous result to 0.9 per side (about 81% of the pixels) and
            // re-encodes it. Quality stays at 100, so only the dimensions drop until the JPEG
            // fits.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 转换成 PNG
     */
    public static byte[] compressToPng(Bitmap thumb, boolean isRecycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. With isRecycle true, the source
        // bitmap is released after encoding and callers must not draw it again.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle) thumb.recycle();

        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 下载网络文件(图片)
     */
    public static byte[] downloadBytes(String url) {
        InputStream stream = null;
        URLConnection connection = null;
        try {
            URL _url = new URL(url);
            connection = _url.openConnection();
            connection = HttpInstrumentation.openConnection(connection);
            // The connection is cast to HttpURLConnection, so the URL must be http or https. Any
            // status other than 200 leaves stream null.
            int status = ((HttpURLConnection) connection).getResponseCode();
            if (status == 200)
                stream = connection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // readStreamBytes catches the exception that a null stream raises and returns null, so a
        // failure in any step above yields a null array.
        byte[] bytes = readStreamBytes(stream);
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Disconnect runs whatever the status was, so the connection is released on every path
        // that opened one.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
        return bytes;
    }

    public static byte[] readStreamBytes(InputStream inStream) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int data = -1;
            // Reads one byte per call. If reading throws partway through, the bytes collected so
            // far are dropped and null is returned.
            while ((data = inStream.read()) != -1) {
                outStream.write(data);
            }
            bytes = outStream.toByteArray();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 读取File文件 返回一段内存数组
     */
    public static byte[] readFileRange(String filePath, int position, int size) {
        byte[] bytes = null;
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // Size -1 means the whole file, and that only works with position 0: a 100-byte
                // file with position 10 gives 10 + 100 = 110 > 100, so the method returns null.
                if (size == -1) {
                    size = (int) file.length();
                }
                // A negative position, a zero size or a range past the end returns null; for
                // example, position 90 with size 20 fails on a 100-byte file.
                if (position >= 0 && size > 0 && position + size <= (int) file.length()) {
                    try {
                        RandomAccessFile f = new RandomAccessFile(filePath, "r");
                        bytes = new byte[size];
                        f.seek(position);
                        f.readFully(bytes);
                        f.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * 根据文件信息 按比例缩放后的 Bitmap
     *
     * @param crop     是否裁剪 是则为CENTER_CROP，否则为FIT_CENTER
     * @return bitmap or null if failed
     */
    public static Bitmap decodeScaledBitmap(String filePath, int targetH, int targetW,
                                            boolean crop) {

        Bitmap retBitmap = null;
        // A null or empty path, or a non-positive target, fails this junit assertion with an
        // AssertionFailedError, which the OutOfMemoryError catch below does not stop.
        Assert.assertTrue(filePath != null && !filePath.equals("") && targetW > 0 && targetH > 0);
        Bitmap decodeBitmap;

        int finalW = targetW;
        int finalH = targetH;
        int sourceW;
        int sourceH;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        try {

            // Get the dimensions of the bitmap
            bmOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decoding only fills outWidth and outHeight, so the full
            // image is never loaded here.
            decodeBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, bmOptions);
            if (decodeBitmap != null) {
                decodeBitmap.recycle();
            }

            sourceW = bmOptions.outWidth;
            sourceH = bmOptions.outHeight;
            // Example: a 4000-wide by 3000-high source for a 300-wide by 400-high target gives a
            // height ratio of 7.5 and a width ratio of 13.33. Crop keeps the smaller, cast to 7;
            // fit keeps the larger, cast to 13.
            double outRatioDouble = ((double) sourceH * 1.0 / (double) targetH); // 以高为基准的缩放比例
            double ratioDouble = ((double) sourceW * 1.0 / (double) targetW); // 以宽为基准的缩放比例
            // Determine how much to scale down the image
            // 裁剪时选择宽和高中较小的比率作为基准，否则选择较大的比率
            int scaleFactor = (int) (crop ? (outRatioDouble > ratioDouble ? ratioDouble : outRatioDouble) : (outRatioDouble < ratioDouble ? ratioDouble : outRatioDouble));
            // The decoder keeps every inSampleSize-th pixel on each side, and values below 1 are
            // raised to 1.
            bmOptions.inSampleSize = scaleFactor;// 1/scandleFactor
            if (bmOptions.inSampleSize <= 1) {
                bmOptions.inSampleSize = 1;
            }
            // 缩放比例过小时，进一步增大 inSampleSize 以免bitmap 太大 out of
            // memory
            while (bmOptions.outHeight * bmOptions.outWidth / (bmOptions.inSampleSize * bmOptions.inSampleSize) > maxPixels) {
                // Raises the factor until the sampled pixel count fits maxPixels. An 8000x6000
                // image has 48,000,000 pixels: a factor of 4 gives 3,000,000 (too many) and 5
                // gives 1,920,000, so the loop stops at 5.
                bmOptions.inSampleSize++;
            }
            // 以一边为基准，然后等比例取另一端的长度
            if (crop) {
                // Crop makes the image cover the target. In the example, 7.5 > 13.33 is false, so
                // the height is fixed at 400 and the width becomes 400*4000/3000 = 533, with the
                // extra width left for cropping.
                if (outRatioDouble > ratioDouble) {
                    finalW = targetW;
                    finalH = (int) (((double) targetW * 1.0 * (double) sourceH) / (double) sourceW);
                } else {
                    finalH = targetH;
                    finalW = (int) (((double) targetH * 1.0 * (double) sourceW) / (double) sourceH);
                }
            } else {
                // Fit makes the image lie inside the target. In the example, 7.5 < 13.33 fixes the
                // width at 300 and the height becomes 300*3000/4000 = 225.
                if (outRatioDouble < ratioDouble) {
                    finalW = targetW;
                    finalH = (int) (((double) targetW * 1.0 * (double) sourceH) / (double) sourceW);
                } else {
                    finalH = targetH;
                    finalW = (int) (((double) targetH * 1.0 * (double) sourceW) / (double) sourceH);
                }

            }
            bmOptions.inJustDecodeBounds = false;
            decodeBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, bmOptions);

            if (decodeBitmap == null) {
                return retBitmap;
            } else {
                // Sampling only comes close to the wanted size; createScaledBitmap produces
                // exactly finalW x finalH. The sampled bitmap is recycled only when scaling gave a
                // new one.
                retBitmap = Bitmap.createScaledBitmap(decodeBitmap, finalW, finalH, true);
                if (retBitmap != null) {
                    decodeBitmap.recycle();
                } else {
                    retBitmap = decodeBitmap;
                }
                if (crop) {
                    // Cuts a centred targetW x targetH window: for the 533x400 example, the x
                    // offset is (533-300)>>1 = 116 and the y offset is 0.
                    Bitmap cropedBitmap = Bitmap.createBitmap(retBitmap, (retBitmap.getWidth() - targetW) >> 1,
                            (retBitmap.getHeight() - targetH) >> 1, targetW, targetH);
                    if (cropedBitmap != null) {
                        retBitmap.recycle();
                    } else {
                        return retBitmap;
                    }
                    retBitmap = cropedBitmap;
                }
            }

        } catch (OutOfMemoryError o) {
            // Running out of memory in any decode, scale or crop step returns null instead of
            // throwing.
            return null;
        }

        return retBitmap;
    }

}
