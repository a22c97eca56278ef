/*
 * Builds image URIs by appending a size and quality suffix to an image address. Every public entry
 * point ends in buildImageUrl with quality 80, differing only in how width and height are chosen:
 * the screen, a 4:3 box, explicit numbers or a view's size.
 */
package com.ixmetia.car.utils;

import android.net.Uri;
import android.view.View;

import com.ixmetia.car.sys.App;

public class ImageUrlBuilder {

    private static final int DEFAULT_QUALITY = 80;

    public static Uri buildDefaultImageUrl(String imagePre) {
        // Height is three quarters of the screen width in integer math, e.g. 1080 gives 810.
        return buildImageUrl(imagePre, App.screen_width, App.screen_width * 3 / 4, DEFAULT_QUALITY);
    }

    public static Uri buildScreenImageUrl(String imagePre) {
        return buildImageUrl(imagePre, App.screen_width, App.screen_height, DEFAULT_QUALITY);
    }

    public static Uri buildSizedImageUrl(String imagePre, int width, int height) {
        return buildImageUrl(imagePre, width, height, DEFAULT_QUALITY);
    }

    public static Uri buildViewImageUrl(String imagePre, View view) {
        // Layout sizes are used only when both are positive; otherwise the measured size is used,
        // which is 0 before layout and then falls back to the defaults in buildImageUrl.
        return view.getLayoutParams() != null && view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0 ? buildSizedImageUrl(imagePre,
                view.getLayoutParams().width, view.getLayoutParams().height) : buildSizedImageUrl(imagePre, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 
     * @param imagePre
     *            hostname?ImageName
     * @param width
     *            int px
     * @param height
     *            int px
     * @param quality
     *            float 0-100 %
     * @return Uri
     */
    public static Uri buildImageUrl(String imagePre, int width, int height, float quality) {
        if (imagePre == null) {
            return Uri.EMPTY;
        }
        //如果没有设定大小，默认全屏大小
        if (width <= 0) {
            width = App.screen_width;
        }
        if (height <= 0) {
            // Uses the width after the fallback above, so with both sizes missing a 1080 screen
            // gives 1080 by 810.
            height = width * 3 / 4;
        }
        String suffix = ".jpg";

        // Any "png" anywhere in the address, not only an extension, switches the suffix.
        if (imagePre.contains("png")) {
            suffix = ".png";
        }

        StringBuilder imageUrl = new StringBuilder();

        imageUrl.append(imagePre).append(imagePre.contains("@") ? "|" : "@").append(width).append("w_").append(height).append("h_").append(Math.round(quality)).append("q")
                .append(suffix);

        Logger.debug("buildUrl:" + imageUrl);

        return Uri.parse(imageUrl.toString());
    }
}
