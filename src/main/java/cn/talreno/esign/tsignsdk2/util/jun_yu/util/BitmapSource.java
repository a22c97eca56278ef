/*
 * Holds an Android Bitmap and lazily turns it into one byte per pixel: it keeps the low 8 bits of
 * each ARGB int, which is the blue channel. setBitmap and clear reset the copied state, and
 * getData triggers the copy through ensureCompressed and then copyPixels. Once the copy exists,
 * the size getters report the copied width and height rather than asking the bitmap. The class
 * also carries private run-length helpers that store data as (value, count) byte pairs.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.graphics.Bitmap;

public class BitmapSource {
    private Bitmap bitmap = null;
    private int width = 0;
    private int height = 0;
    /**
     * Pixel bytes in row-major order with a row stride of width, sized width*height; the same
     * array is reused when the next copy has the same size.
     */
    private byte[] data = null;
    /**
     * True once data holds the current bitmap's bytes; getPaddedWidth and getHeight switch to the
     * stored size when it is set.
     */
    private boolean compressed = false;

    // Reusable buffer
    private int[] rowBuffer = new int[5000];

    public BitmapSource() {
    }

    public BitmapSource(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * Writes runs as (value, count) pairs, with each count capped at 127 so it stays a positive
     * byte; for example {5,5,5,7} becomes {5,3,7,1} and the method returns 4. An empty src returns
     * 0, and dest needs room for up to 2*src.length bytes.
     */
    private int rleEncode(byte[] src, byte[] dest) {
        int destIndex = 0;
        if (src.length > 0) {
            byte lastVal = src[0];
            byte lastValCount = 1;

            for (int i = 1; i < src.length; ++i) {
                if (lastVal == src[i] && lastValCount < 127) {
                    lastValCount++;
                } else {
                    dest[destIndex] = lastVal;
                    dest[destIndex + 1] = lastValCount;
                    destIndex += 2;
                    lastVal = src[i];
                    lastValCount = 1;
                }
            }
            // Flushes the run still held in lastVal, which the loop only writes out when a
            // different value follows.
            if (lastValCount >= 1) {
                dest[destIndex] = lastVal;
                dest[destIndex + 1] = lastValCount;
                destIndex += 2;
            }
        }
        return destIndex;
    }

    /**
     * Reverses rleEncode, so {5,3,7,1} expands to 5,5,5,7 and the method returns 4; dest must hold
     * the full expanded length.
     */
    private int rleDecode(byte[] src, byte[] dest) {
        int destIndex = 0;
        if (src.length > 0) {
            for (int i = 0; i < src.length; ++i, ++i) {
                byte val = src[i];
                byte valCount = src[i + 1];
                // A count byte outside 1..127, such as a negative one, contributes nothing and its
                // pair is skipped.
                if (valCount < 1 || valCount > 127)
                    continue;
                for (int j = destIndex; j < (destIndex + valCount); ++j) {
                    dest[j] = val;
                }
                destIndex += valCount;
            }
        }
        return destIndex;
    }

    private boolean copyPixels(Bitmap bitmap) {
        boolean result = false;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Create or reuse buffer
            if (rowBuffer.length < w)
                rowBuffer = new int[w + 100];

            // A change in size drops the old array so it is reallocated below; at an unchanged
            // size the old array is overwritten in place, including any array an earlier getData
            // call returned.
            if (data == null || width != w || height != h) {
                width = w;
                height = h;
                data = null;
            }

            byte[] buff = new byte[width];

            if (data == null)
                data = new byte[width * height];

            int destPix = 0;
            // destPix advances by w for each row, so row i lands at offset i*w in data.
            for (int i = 0; i < h; ++i, destPix += w) {
                bitmap.getPixels(rowBuffer, 0, w, 0, i, w, 1);
                for (int j = 0; j < w; ++j) {
                    int pix = rowBuffer[j];
                    buff[j] = (byte) (pix & 0xff);
                }
                System.arraycopy(buff, 0, data, destPix, w);
            }
            result = true;
        }
        return result;
    }

    /**
     * "compressed" here only means the pixel bytes have been copied. The flag stays set until
     * setBitmap or clear is called.
     */
    private boolean ensureCompressed() {
        boolean result = false;
        if (bitmap != null) {
            if (compressed) {
                result = true;
            } else {
                if (copyPixels(bitmap)) {
                    compressed = true;
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isEmpty() {
        return bitmap == null;
    }

    public boolean setBitmap(Bitmap bitmap) {
        boolean result = false;
        if (bitmap != null) {
            this.bitmap = bitmap;
            compressed = false;
            result = true;
        }
        return result;
    }

    public boolean clear() {
        bitmap = null;
        compressed = false;
        return true;
    }

    /**
     * Before the copy, this rounds the bitmap width up to a multiple of 4, so 30 becomes 32; after
     * the copy it returns the stored width without rounding.
     */
    public int getPaddedWidth() {
        int ws = 0;
        if (bitmap != null) {
            if (compressed) {
                ws = width;
            } else {
                ws = bitmap.getWidth();
                if (ws % 4 != 0)
                    ws += 4 - (ws % 4);
            }
        }
        return ws;
    }

    public int getHeight() {
        return bitmap != null ? (compressed ? height : bitmap.getHeight()) : 0;
    }

    public int getBitCount() {
        return bitmap != null ? 4 : 0;
    }

    /**
     * Returns the internal array itself, which a later copy overwrites, or null when no bitmap is
     * set.
     */
    public byte[] getData() {
        if (!compressed)
            ensureCompressed();
        if (!compressed)
            return null;
        else
            return data;
    }

    public String getName() {
        return "";
    }
}
