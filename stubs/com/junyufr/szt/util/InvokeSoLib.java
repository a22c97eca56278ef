// Stand-in for the junyu face library (native libInvokeSoLib, not served): no face model. A self photo is judged
// on its gray image: unreadable -> -1, no bright region (uniform) -> 5 (no face), else too dark -> 7 (dusky), else 0
// (passes). It keeps the self photo JPEG it is given.
package com.junyufr.szt.util;

public class InvokeSoLib {
    private static InvokeSoLib instance;

    private byte[] selfPhoto;

    public static InvokeSoLib getInstance() {
        if (instance == null) {
            instance = new InvokeSoLib();
        }
        return instance;
    }

    public void Init() {
        selfPhoto = null;
    }

    /** gray: one byte per pixel, rows of paddedWidth bytes. */
    public int checkSelfPhotoGrayBuffer(byte[] gray, int paddedWidth, int height) {
        if (gray == null || paddedWidth <= 0 || height <= 0 || gray.length < paddedWidth * height) {
            return -1;
        }
        long sum = 0;
        int min = 255;
        int max = 0;
        for (int i = 0; i < paddedWidth * height; i++) {
            int v = gray[i] & 0xff;
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max - min < 60) {
            return 5;
        }
        return sum / ((long) paddedWidth * height) < 30 ? 7 : 0;
    }

    public void setSelfPhotoJpgBuffer(byte[] jpeg) {
        selfPhoto = jpeg;
    }

    public byte[] getSelfPhotoJpgBuffer() {
        return selfPhoto;
    }
}
