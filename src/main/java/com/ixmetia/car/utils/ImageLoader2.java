package com.ixmetia.car.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Shows a network, file or asset image in an ImageView (Universal-Image-Loader, memory and disk
 * cached).
 */
public class ImageLoader2 {

    /** Display mode: fade the image in. */
    public static final int MODE_FADE_IN = 0;
    /** Display mode: show the image at once. */
    public static final int MODE_PLAIN = 1;

    private ImageLoader2() {
    }

    public static void loadImage(Uri uri, ImageView imageView) {
        loadImageWithMode(uri, imageView, 0, MODE_FADE_IN);
    }

    public static void loadImage(String url, ImageView imageView) {
        loadImageWithMode(url, imageView, 0, MODE_FADE_IN);
    }

    /** errorRes (0 = none) is shown while loading and when the image cannot be had. */
    public static void loadImage(Uri uri, ImageView imageView, int errorRes) {
        loadImageWithMode(uri, imageView, errorRes, MODE_FADE_IN);
    }

    public static void loadImage(String url, ImageView imageView, int errorRes) {
        loadImageWithMode(url, imageView, errorRes, MODE_FADE_IN);
    }

    public static void loadImageWithMode(Uri uri, ImageView imageView, int errorRes, int mode) {
        loadImageWithMode(uri == null ? null : uri.toString(), imageView, errorRes, mode);
    }

    public static void loadImageWithMode(String url, ImageView imageView, int errorRes, int mode) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(mode == MODE_PLAIN ? new SimpleBitmapDisplayer() : new FadeInBitmapDisplayer(300));
        if (errorRes != 0) {
            builder.showImageOnLoading(errorRes).showImageForEmptyUri(errorRes).showImageOnFail(errorRes);
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }
}
