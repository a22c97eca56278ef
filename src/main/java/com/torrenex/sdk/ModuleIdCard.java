/*
 * Locates an ID card in camera frames or in a Bitmap, reports a blur score and the detected edges
 * through the callback, and delivers a cropped card image. For a frame, execute attaches the NV21
 * data, offers the blur score to the callback, which may stop processing, then runs either border
 * or card detection. On success it crops at once for the front-and-back or double-face modes, or
 * after a face, eye and face-data check otherwise. The grabbers and buffer live from construction
 * until release.
 */
package com.torrenex.sdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.hotvision.CIDBackGrabber;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;
import com.hotvision.utility.Size;

import java.io.ByteArrayOutputStream;

class ModuleIdCard {
    private FVSdk sdk;

    private FVSdk.FVIdCardCallback callback;

    /**
     * Detection state such as boxRect, edges and the four corner points lives in cidbGrabber and
     * is read back after each detection call.
     */
    private CIDBackGrabber cidbGrabber;
    private FaceGrabber faceGrabber;
    private ImageBuffer imageBuffer;

    ModuleIdCard(FVSdk sdk, FVSdk.FVIdCardCallback callback) {
        this.sdk = sdk;
        this.callback = callback;

        cidbGrabber = new CIDBackGrabber();
        cidbGrabber.create();

        faceGrabber = new FaceGrabber();
        faceGrabber.Create(0, "");
        faceGrabber.SetGrabberParam(8, 2, 2);

        imageBuffer = new ImageBuffer();
    }

    void setCallback(FVSdk.FVIdCardCallback callback) {
        this.callback = callback;
    }

    /**
     * A non-empty box is accepted only if setBox agrees, and is then stored as the grabber's box;
     * otherwise null is returned. With no box, the grabber's own box for the frame orientation is
     * returned as a copy, or null if none is available.
     */
    Rect applyBox(Size sz, int orientation, Rect box) {
        if (box != null && !box.isEmpty()) {
            if (cidbGrabber.setBox(sz.width, sz.height, box)) {
                cidbGrabber.boxRect.set(box);
            } else {
                box = null;
            }
        } else if (cidbGrabber.getBox(sz.width, sz.height, getFrameOrientation(orientation))) {
            box = new Rect(cidbGrabber.boxRect);
        } else {
            box = null;
        }

        return box;
    }

    void release() {
        sdk = null;
        callback = null;

        if (cidbGrabber != null) {
            cidbGrabber.release();
            cidbGrabber = null;
        }

        if (faceGrabber != null) {
            faceGrabber.Release();
            faceGrabber = null;
        }

        if (imageBuffer != null) {
            imageBuffer.Release();
            imageBuffer = null;
        }
    }

    /**
     * Clears the box, edges and corner points so stale detection results are not reported for the
     * next frame.
     */
    void reset() {
        cidbGrabber.boxRect.setEmpty();
        cidbGrabber.edges.setEmpty();
        cidbGrabber.leftTop.set(0.0f, 0.0f);
        cidbGrabber.leftBottom.set(0.0f, 0.0f);
        cidbGrabber.rightTop.set(0.0f, 0.0f);
        cidbGrabber.rightBottom.set(0.0f, 0.0f);
    }

    /**
     * 检测图像模糊度及身份证的位置（即身份证四边形的四点坐标），并截取身份证图像
     */
    void execute(byte[] data, Size size, int orientation, boolean doubleFace, boolean frontBack) {
        boolean allow = false;
        try {
            // Records whether the attach succeeded, so the finally block detaches only a frame
            // that was really attached.
            allow = imageBuffer.AttachByteArray(data, ImageBuffer.HVII_NV21, size.width, size.height, 0);
            float blurScore = cidbGrabber.getBlurScore(imageBuffer);
            // A callback that returns true for the blur score skips detection for this frame.
            if (callback != null && callback.onIdCardBlurScore(sdk, blurScore)) {
                imageBuffer.DetachByteArray(data);
                return;
            }

            // frontBack selects border detection; otherwise cardDetect runs with the doubleFace
            // flag.
            boolean ok = frontBack ?
                    cidbGrabber.borderDetec(imageBuffer, getFrameOrientation(orientation)) :
                    cidbGrabber.cardDetect(imageBuffer, getFrameOrientation(orientation), doubleFace, 1);

            if (callback != null)
                callback.onIdCardRectChanged(sdk, cidbGrabber.edges);

            if (ok) {
                // Front-and-back or double-face results are cropped directly; the single-face case
                // must first pass frontFaceDetect.
                if (frontBack || doubleFace)
                    handleResult(data, size, doubleFace);
                else
                    frontFaceDetect(data, size, doubleFace);
            }
        } catch (Exception e) {
        } finally {
            if (allow && imageBuffer != null)
                imageBuffer.DetachByteArray(data);
        }
    }

    void execute(Bitmap bitmap, int orientation) {
        try {
            // The buffer built from the bitmap replaces the field and the previous one is
            // released, so later frame calls attach into this new buffer.
            ImageBuffer old = imageBuffer;
            imageBuffer = ImageBuffer.FromBitmap(bitmap, ImageBuffer.HVII_I420);
            if (old != null && old != imageBuffer)
                old.Release();
            boolean ok = cidbGrabber.cardDetect(imageBuffer, getFrameOrientation(orientation), true, 0);
            if (callback != null)
                callback.onIdCardRectChanged(sdk, cidbGrabber.edges);
            if (callback != null)
                callback.onIdCardFinish(sdk, ok ? bitmap : null, ok);
        } catch (Exception e) {
        }
    }

    /**
     * The crop happens only when exactly one face is found, its eyes are detected and the
     * extracted face data is non-empty; the flag is passed through unchanged to handleResult.
     */
    private void frontFaceDetect(byte[] data, Size size, boolean frontBack) {
        FaceEyesFeature[] feature = new FaceEyesFeature[2];
        for(int i = 0; i < feature.length; i++)
            feature[i] = new FaceEyesFeature();

        if (faceGrabber.FaceDetection(imageBuffer, feature, 1) == 1) {
            if (faceGrabber.EyeDetection(imageBuffer, feature[0])) {
                byte[] faceData = faceGrabber.ExtractFaceData(imageBuffer, feature[0]);
                if (faceData != null && faceData.length != 0)
                    handleResult(data, size, frontBack);
            }
        }
    }

    private void handleResult(byte[] data, Size size, boolean frontBack) {
        if (callback != null) {
            // The crop box is the bounding box of the four detected corners, taking the outermost
            // x and y of each side.
            float left = Math.min(cidbGrabber.leftTop.x, cidbGrabber.leftBottom.x);
            float top = Math.min(cidbGrabber.leftTop.y, cidbGrabber.rightTop.y);
            float right = Math.max(cidbGrabber.rightTop.x, cidbGrabber.rightBottom.x);
            float bottom = Math.max(cidbGrabber.leftBottom.y, cidbGrabber.rightBottom.y);

            // Each side is rounded up, then padded by 10 px outward within the frame. Example: left 98.3 becomes 99
            // and then 89, right 501.2 becomes 502 and then 512.
            final int offset = 10;
            left = Math.max(0f, (float) Math.ceil(left) - offset);
            top = Math.max(0f, (float) Math.ceil(top) - offset);
            right = Math.min((float) size.width, (float) Math.ceil(right) + offset);
            bottom = Math.min((float) size.height, (float) Math.ceil(bottom) + offset);
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The JPEG quality comes from the owning sdk.
            yuvImage.compressToJpeg(new Rect((int) left, (int) top, (int) right, (int) bottom), sdk.jpgQuality, stream);
            byte[] dst = stream.toByteArray();
            Bitmap bmp = BitmapFactoryInstrumentation.decodeByteArray(dst, 0, dst.length);
            callback.onIdCardFinish(sdk, bmp, frontBack);
        }
    }

    // maps the rotation in degrees to the grabber's orientation code
    private static int getFrameOrientation(int orientation) {
        // Example: 0 and 360 give 1, 180 gives 2, 270 gives 4, and 90 or any other value gives 3.
        switch (orientation) {
            case 0:
            case 360:
                return 1;
            case 180:
                return 2;
            case 270:
                return 4;
            default:
                return 3;
        }
    }
}
