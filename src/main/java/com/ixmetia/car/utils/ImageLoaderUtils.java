package com.ixmetia.car.utils;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Sized image addresses of the image server (see ImageUrlBuilder) and loading into ImageViews
 * (see ImageLoader2).
 */
public class ImageLoaderUtils {

    private static final float DEFAULT_QUALITY = 80f;

    private ImageLoaderUtils() {
    }

    public static Uri getImageUri(String imagePre, int width, int height, float quality) {
        return ImageUrlBuilder.buildImageUrl(imagePre, width, height, quality);
    }

    public static String getImageUrl(String imagePre, int width, int height, float quality) {
        return getImageUri(imagePre, width, height, quality).toString();
    }

    public static String getResizedUrl(String imagePre, int width, int height, float quality) {
        return getImageUrl(imagePre, width, height, quality);
    }

    public static Uri buildUrl(String imagePre, int width, int height) {
        return getImageUri(imagePre, width, height, DEFAULT_QUALITY);
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader2.loadImage(url, imageView);
    }

    /** Loads the image in the given size; errorRes (0 = none) shows while loading and on failure. */
    public static void loadResizedImage(String imagePre, int width, int height, ImageView imageView, int errorRes) {
        ImageLoader2.loadImage(getImageUri(imagePre, width, height, DEFAULT_QUALITY), imageView, errorRes);
    }
}
