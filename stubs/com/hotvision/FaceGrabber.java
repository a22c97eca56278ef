// Stand-in for the hotvision face engine (native, not served). No face model: a "face" is the bright region of the
// frame (the pixels clearly above the frame's mean luminance), its eyes sit at fixed places in it, an eye is closed
// when its patch is dark, and the head turns as the region's centre leaves the frame's centre.
package com.hotvision;

import android.graphics.Rect;

import com.hotvision.utility.ImageBuffer;

public class FaceGrabber {
    private int minFace = 8;

    public void Create(int mode, String model) {
    }

    public void SetGrabberParam(int minFace, int a, int b) {
        this.minFace = minFace;
    }

    public void Release() {
    }

    public int FaceDetection(ImageBuffer image, FaceEyesFeature[] feature, int max) {
        int w = image.getWidth();
        int h = image.getHeight();
        long sum = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                sum += image.luma(x, y);
            }
        }
        int threshold = (int) (sum / ((long) w * h)) + 40;
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (image.luma(x, y) > threshold) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right - left < minFace || bottom - top < minFace || max < 1) {
            return 0;
        }
        FaceEyesFeature f = feature[0];
        f.facert.set(left, top, right + 1, bottom + 1);
        f.faceorient = 1;
        f.faceroll = 1;
        int offset = (left + right) / 2 - w / 2;
        f.faceyaw = offset < -w / 6 ? 3 : offset > w / 6 ? 6 : 1;
        return 1;
    }

    public boolean EyeDetection(ImageBuffer image, FaceEyesFeature f) {
        Rect r = f.facert;
        f.lefteye.set(r.left + r.width() * 3 / 10, r.top + r.height() * 2 / 5);
        f.righteye.set(r.left + r.width() * 7 / 10, r.top + r.height() * 2 / 5);
        return r.width() > 0;
    }

    public boolean IsBacklighting(ImageBuffer image, FaceEyesFeature f) {
        return false;
    }

    public float GetFrontalScore(ImageBuffer image, FaceEyesFeature f) {
        return f.faceyaw == 1 ? 1f : 0.5f;
    }

    public int GetBlurScore(ImageBuffer image, FaceEyesFeature f) {
        return 0;
    }

    /** 1 eyes closed (dark eye patches), 0 open, -1 no eyes. */
    public int BlinkDetection(ImageBuffer image, FaceEyesFeature f) {
        int l = patch(image, f.lefteye.x, f.lefteye.y, f.facert.width() / 10);
        int r = patch(image, f.righteye.x, f.righteye.y, f.facert.width() / 10);
        if (l < 0 || r < 0) {
            return -1;
        }
        return (l + r) / 2 < 60 ? 1 : 0;
    }

    public float IsQualifiedFace(float front, int blur, int eye) {
        return eye == 0 ? front : front / 2;
    }

    public boolean PoseEstimation(ImageBuffer image, FaceEyesFeature f) {
        return f.faceyaw != 0;
    }

    public byte[] ExtractFaceData(ImageBuffer image, FaceEyesFeature f) {
        Rect r = f.facert;
        byte[] data = new byte[r.width() * r.height()];
        for (int y = 0; y < r.height(); y++) {
            for (int x = 0; x < r.width(); x++) {
                data[y * r.width() + x] = (byte) image.luma(r.left + x, r.top + y);
            }
        }
        return data;
    }

    private static int patch(ImageBuffer image, int cx, int cy, int radius) {
        radius = Math.max(radius, 1);
        if (cx - radius < 0 || cy - radius < 0 || cx + radius >= image.getWidth() || cy + radius >= image.getHeight()) {
            return -1;
        }
        int sum = 0;
        int n = 0;
        for (int y = cy - radius; y <= cy + radius; y++) {
            for (int x = cx - radius; x <= cx + radius; x++) {
                sum += image.luma(x, y);
                n++;
            }
        }
        return sum / n;
    }
}
