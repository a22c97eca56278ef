/*
 * View contract for the credit flow. It covers page switching, toasts and progress, ID card images
 * and the name and ID check, liveness detection callbacks with camera preview, and a finish
 * signal.
 */
package com.ixmetia.car.finance.credit.interf;

import android.graphics.Bitmap;

import com.ixmetia.car.utils.detect.CameraHelper;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

/**
 * credit的界面
 *
 */
public interface ICreditView {

    /**
     * Distinct int codes from 100 to 102; as interface fields they are implicitly public static
     * final.
     */
    int SELECT_PHOTO = 100;
    int SELECT_CAMERO = 101;
    int SELECT_IDCARDSCAN = 102;

    void setDisplayedChild(int whichChild);

    void showCreditToast(String msg);

    void showCreditToast(int msg);

    void showCreditProgress(int msg);

    void dismissCreditProgress();

    void showNext();

    void showPrevious();

    void showIDCardBitmap(boolean isFrontSide, Bitmap bitmap);

    void onIDCardCheck(String name, String IDNo);

    Detector.DetectionType onDetectionSuccess();

    void onDetectionFailed();

    void onLivenessStart(boolean isFront, CameraHelper cameraHelper);

    void onLivenessComplete(boolean liveness, int code);

    void onFrameDetected(long faceToken, DetectionFrame frame);

    void startPreview(CameraHelper cameraHelper);

    void onSuperRealFinish();
}
