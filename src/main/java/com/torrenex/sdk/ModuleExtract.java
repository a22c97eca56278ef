/*
 * Cuts a portrait region around a detected face out of either an NV21 camera frame or a Bitmap.
 * The instance path keeps one detector and one frame buffer alive across calls until release,
 * while extractPortrait builds and releases its own pair on each call. Both paths take the first
 * detected face, widen its rectangle with getPortraitRect and read a rotation for the face
 * orientation into a Matrix. The frame path crops through a JPEG round trip, and the Bitmap path
 * crops with Bitmap.createBitmap.
 */
package com.torrenex.sdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;
import com.hotvision.utility.Size;

import java.io.ByteArrayOutputStream;

class ModuleExtract {
    /**
     * Created once in the constructor and reused by every execute call; after release both are
     * null, so a later execute throws inside its try and returns null.
     */
    private FaceGrabber grabber;
    private ImageBuffer imageBuffer;
    ModuleExtract() {
        grabber = getFaceGrabber();
        imageBuffer = new ImageBuffer();
    }

    /**
     * A second call finds both fields null and only reassigns null.
     */
    void release() {
        if (grabber != null)
            grabber.Release();
        if (imageBuffer != null)
            imageBuffer.Release();
        grabber = null;
        imageBuffer = null;
    }

    /**
     * 从byte[]中提取人像bitmap
     */
    Bitmap execute(byte[] data, Size size, int orientation, int quality) {
        try {
            // The frame is attached for detection and detached again in the finally block on every
            // path, including the early returns below.
            imageBuffer.AttachByteArray(data, ImageBuffer.HVII_NV21, size.width, size.height, 0);
            FaceEyesFeature[] feature = new FaceEyesFeature[2];
            for(int i = 0; i < feature.length; i++)
                feature[i] = new FaceEyesFeature();

            // Processing continues only when the detector reports exactly one face; any other
            // count returns null.
            if (grabber.FaceDetection(imageBuffer, feature, 1) != 1) {
                imageBuffer.DetachByteArray(data);
                return null;
            }

            // Faces 100 pixels wide or narrower are rejected, so a width of 100 returns null and a
            // width of 101 goes on.
            if (feature[0].facert.isEmpty() || feature[0].facert.width() <= 100) {
                imageBuffer.DetachByteArray(data);
                return null;
            }

            Matrix matrix = new Matrix();
            Rect rect = getPortraitRect(feature[0].facert, feature[0].faceorient, size, matrix);
            // Only the portrait rectangle of the NV21 frame is compressed to JPEG at the given
            // quality, then decoded back into a Bitmap.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(rect, quality, stream);
            byte[] dst = stream.toByteArray();
            return BitmapFactoryInstrumentation.decodeByteArray(dst, 0, dst.length);
        } catch (Exception e) {
        } finally {
            if (imageBuffer != null)
                imageBuffer.DetachByteArray(data);
        }

        // Reached when any step throws; the exception is dropped and the caller sees null.
        return null;
    }

    /**
     * Each call builds a new detector, and the caller owns it and must call Release.
     */
    private static FaceGrabber getFaceGrabber() {
        FaceGrabber grabber = new FaceGrabber();
        grabber.Create(0, "");
        grabber.SetGrabberParam(0x08, 2, 3);
        return grabber;
    }

    /**
     * 从bitmap中提取人像bitmap
     */
    static Bitmap extractPortrait(Bitmap srcBitmap) {
        // Both resources are local and are released in finally whatever doExtract returns, so each
        // call pays the full detector setup.
        FaceGrabber grabber = null;
        ImageBuffer imageBuffer = null;

        try {
            grabber = getFaceGrabber();
            imageBuffer = ImageBuffer.FromBitmap(srcBitmap, ImageBuffer.HVII_I420);
            return doExtract(grabber, imageBuffer, srcBitmap);
        } catch (Exception e) {
        } finally {
            if (grabber != null)
                grabber.Release();
            if (imageBuffer != null)
                imageBuffer.Release();
        }

        return null;
    }

    /**
     * Null input gives null. Detection is retried up to 20 times on the same buffer and stops at
     * the first positive count; the first face is then cropped with getPortraitRect and
     * transformed by its matrix with filtering on. If all 20 tries fail, null is returned.
     */
    private static Bitmap doExtract(FaceGrabber grabber, ImageBuffer imageBuffer, Bitmap srcBitmap) {
        Bitmap dstBitmap = null;

        if (grabber == null || imageBuffer == null || srcBitmap == null)
            return dstBitmap;

        FaceEyesFeature[] feature = new FaceEyesFeature[2];
        for(int i = 0; i < feature.length; i++)
            feature[i] = new FaceEyesFeature();

        for (int i = 0; i < 20; i++) {
            int nResult = grabber.FaceDetection(imageBuffer, feature, 1);
            if (nResult > 0) {
                Matrix matrix = new Matrix();
                Size imageSize = new Size(srcBitmap.getWidth(), srcBitmap.getHeight());
                Rect rect = getPortraitRect(feature[0].facert, feature[0].faceorient, imageSize, matrix);
                dstBitmap = Bitmap.createBitmap(srcBitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
                break;
            }
        }

        return dstBitmap;
    }

    /**
     * The face rectangle gets a margin of half its size on each side, cut to the smallest room
     * left to either image edge so it stays symmetric. Example: face (200,150)-(400,350) in
     * 640x480 gives X margin min(100,200,240)=100 and Y margin min(100,150,130)=100, so the result
     * is (100,50)-(500,450).
     */
    private static Rect getPortraitRect(Rect faceRect, int faceOrient, Size imageSize, Matrix matrix) {
        int nWidth = imageSize.width;
        int nHeight = imageSize.height;

        //左边放1/2
        int nOffsetX = (int) (1.0f * faceRect.width() / 2);
        //两边取较小者
        nOffsetX = Math.min(Math.min(nOffsetX, faceRect.left), nWidth - faceRect.right);

        //上方放1/2
        int nOffsetY = (int) (1.0f * faceRect.height() / 2);
        //两边取较小者
        nOffsetY = Math.min(Math.min(nOffsetY, faceRect.top), nHeight - faceRect.bottom);

        int nLeft = faceRect.left - nOffsetX;
        int nTop = faceRect.top - nOffsetY;
        int nPortraitWidth = faceRect.width() + nOffsetX * 2;
        int nPortraitHeight = faceRect.height() + nOffsetY * 2;

        // Codes 2, 3 and 4 set a 90, 270 or 180 degree rotation; any other code leaves the
        // caller's matrix as it was, identity when newly built.
        switch (faceOrient) {
            case 2:
                matrix.setRotate(90);
                break;
            case 3:
                matrix.setRotate(270);
                break;
            case 4:
                matrix.setRotate(180);
                break;
        }

        return new Rect(nLeft, nTop, nLeft + nPortraitWidth, nTop + nPortraitHeight);
    }

    /**
     * Unlike getPortraitRect, the margin starts at the full face size and each axis is shrunk on
     * its own, so the crop may be asymmetric between width and height.
     */
    private static Bitmap doExtractShrinkingMargin(FaceGrabber grabber, ImageBuffer imageBuffer, Bitmap srcBitmap) {
        FaceEyesFeature[] feature = new FaceEyesFeature[2];
        for(int i = 0; i < feature.length; i++)
            feature[i] = new FaceEyesFeature();

        int nResult = 0;

        for (int i = 0; i < 20; i++) {
            nResult = grabber.FaceDetection(imageBuffer, feature, 1);
            if (nResult > 0)
                break;
        }

        // The buffer passed in is released here, so the caller must not use or release it again.
        imageBuffer.Release();

        if (nResult < 1)
            return null;

        int nWidth = srcBitmap.getWidth();
        int nHeight = srcBitmap.getHeight();

        Rect faceRect = feature[0].facert;
        int nOffsetX = (int) (1.0f * faceRect.width());
        int nOffsetY = (int) (1.0f * faceRect.height());

        int nOffset;
        int nLeft,nTop,nPortraitWidth,nPortraitHeight;
        // Seeding with -1 makes each shrink loop run at least once.
        nLeft = nTop = nPortraitWidth = nPortraitHeight = -1;

        // shrink the margin (offset / 2, offset / 3, ...) until the crop fits
        nOffset = 2;
        // The margin is the face size divided by 2, 3, 4 and so on until the crop fits. Example:
        // face left 30, width 120 in a 640 wide image gives 60 (left -30), then 40 (left -10),
        // then 30 (left 0, width 180), where the loop ends.
        while(nLeft < 0 || nPortraitWidth > nWidth || (nLeft + nPortraitWidth) > nWidth) {
            int nCurOffsetX = nOffsetX / nOffset;
            nLeft = faceRect.left - nCurOffsetX;
            nPortraitWidth = faceRect.width() + nCurOffsetX * 2;

            // When the divided margin reaches zero the loop stops with the bare face extent, even
            // if that still does not fit.
            if(nCurOffsetX == 0)
                break;

            nOffset++;
        }

        nOffset = 2;
        while(nTop < 0 || nPortraitHeight > nHeight || (nTop + nPortraitHeight) > nHeight) {
            int nCurOffsetY = nOffsetY / nOffset;
            nTop = faceRect.top - nCurOffsetY;
            nPortraitHeight = faceRect.height() + nCurOffsetY * 2;

            if(nCurOffsetY == 0)
                break;

            nOffset++;
        }

        // With no rotation code the matrix stays null and createBitmap runs with filtering off.
        Matrix matrix = null;
        switch(feature[0].faceorient) {
            case 2:
                matrix = new Matrix();
                matrix.setRotate(90);
                break;
            case 3:
                matrix = new Matrix();
                matrix.setRotate(270);
                break;
            case 4:
                matrix = new Matrix();
                matrix.setRotate(180);
                break;
        }

        return Bitmap.createBitmap(srcBitmap, nLeft, nTop, nPortraitWidth, nPortraitHeight, matrix, matrix != null);
    }
}
