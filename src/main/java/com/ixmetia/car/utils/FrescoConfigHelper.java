package com.ixmetia.car.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco image pipeline settings: RGB_565 bitmaps, downsampling, resized decoding.
 */
public class FrescoConfigHelper {

    private static ImagePipelineConfig config;

    private FrescoConfigHelper() {
    }

    public static synchronized ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (config == null) {
            config = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .build();
        }
        return config;
    }

    public static ImagePipelineConfig getConfig(Context context) {
        return getImagePipelineConfig(context);
    }
}
