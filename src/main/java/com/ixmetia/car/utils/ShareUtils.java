package com.ixmetia.car.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixmetia.car.R;
import com.ixmetia.car.wxapi.WebPageShareHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page (link, title, description and a thumbnail of imageUrl) to WeChat. target 1 sends
 * it to a chat, 2 posts it to the timeline. The thumbnail is downloaded on the calling thread, so
 * callers run this off the main thread; without an image (or when it cannot be loaded) the app icon
 * is used.
 */
public class ShareUtils {

    private ShareUtils() {
    }

    public static void shareToWeChat(Context context, IWXAPI api, int target, String url, String title,
            String description, String imageUrl) {
        shareWebPage(context, api, target, url, title, description, imageUrl);
    }

    public static void shareWebPage(Context context, IWXAPI api, int target, String url, String title,
            String description, String imageUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap thumb = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            byte[] bytes = WebPageShareHelper.downloadBytes(imageUrl);
            if (bytes != null) {
                thumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_icon);
        }
        if (thumb != null) {
            msg.thumbData = WebPageShareHelper.compressThumbnail(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = target == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
