package cn.talreno.esign.tsignsdk2.util;

import android.graphics.Bitmap;

/** Scales one bitmap to a given size. */
public class BitmapScaler {
    private final Bitmap bitmap;

    public BitmapScaler(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap scale(int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }
}
