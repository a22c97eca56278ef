/*
 * Decodes drawable resources into Bitmaps through the ResourceHelper context and memoizes them in
 * a shared BitmapCache.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.alibaba.mobileim.ResourceHelper;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * 旺旺图片工具类
 *
 */
public class ImageUtils {

    private static final String cacheKeyPrefix = "YWIMImageUtils";

    protected static BitmapCache bitmapCache = BitmapCache.create(2);

    public static Bitmap getResourceBitmap(int resourceId) {
        Bitmap result;

        // Resource id 42 gives the key "YWIMImageUtils42", keeping these entries apart from other
        // cache users.
        String cacheKey = cacheKeyPrefix + resourceId;
        result = bitmapCache.get(cacheKey);
        if (result != null) {
            return result;
        }

        Context context = ResourceHelper.getContext();
        Resources resources = context.getResources();

        // Only runs on a cache miss; the decoded bitmap is cached before it is returned.
        result = BitmapFactoryInstrumentation.decodeResource(resources, resourceId);

        bitmapCache.put(cacheKey, result);
        return result;
    }
}
