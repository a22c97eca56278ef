// Stand-in for the hotvision vision engine (native, not served): an image as the engine reads it, here its
// luminance plane (NV21 and I420 both start with it).
package com.hotvision.utility;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageBuffer {
    public static final int HVII_NV21 = 1;
    public static final int HVII_I420 = 2;

    byte[] luma;
    int width;
    int height;
    private boolean gamma;

    public boolean AttachByteArray(byte[] data, int format, int width, int height, int stride) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return false;
        }
        this.luma = data;
        this.width = width;
        this.height = height;
        return true;
    }

    public void DetachByteArray(byte[] data) {
        if (luma == data) {
            luma = null;
        }
    }

    public void Release() {
        luma = null;
    }

    public void ApplyGamma() {
        gamma = true;
    }

    public void CancelGamma() {
        gamma = false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Luminance 0..255 at (x, y); brightened (gamma 0.5) while gamma is applied. */
    public int luma(int x, int y) {
        int v = luma[y * width + x] & 0xff;
        return gamma ? (int) (255 * Math.sqrt(v / 255.0)) : v;
    }

    public Bitmap ToBitmap() {
        if (luma == null) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = luma(x, y);
                pixels[y * width + x] = Color.rgb(v, v, v);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static ImageBuffer FromBitmap(Bitmap bitmap, int format) {
        ImageBuffer buffer = new ImageBuffer();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            int c = pixels[i];
            y[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        buffer.AttachByteArray(y, format, w, h, 0);
        return buffer;
    }
}
