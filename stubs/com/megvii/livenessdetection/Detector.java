// Stand-in for the Megvii (Face++) liveness detector, a native face-tracking engine that is not part of this build.
// With no engine no face is ever seen: each preview frame is reported as a frame without a face, and once the
// detection timeout has run out the current session fails with TIMEOUT. A session never succeeds.
package com.megvii.livenessdetection;

import android.content.Context;
import android.os.SystemClock;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.HashMap;

public class Detector {

    /** Time a session may run without passing before it fails, in milliseconds (the app counts down 10 s). */
    private static final long DETECTION_TIMEOUT = 10000;

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, DONE
    }

    public enum DetectionFailedType {
        TIMEOUT
    }

    public interface DetectionListener {
        /** One action passed on validFrame; returns the next action to check, or DONE. */
        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        void onDetectionFailed(DetectionFailedType failedType);

        /** Called for every frame; timeout is the time left in the current session, in milliseconds. */
        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private DetectionListener listener;
    private DetectionType detectionType = DetectionType.NONE;
    /** Uptime of the first frame of the current session, or -1 before it. */
    private long sessionStart = -1;
    /** True once the current session has failed: frames are ignored until the next changeDetectionType/reset. */
    private boolean failed;

    public Detector(Context context, DetectionConfig config) {
    }

    /** Loads the model; the stand-in needs none and is always ready. */
    public boolean init(Context context, byte[] model, String modelPath) {
        return true;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /** Starts a new session checking the given action. */
    public void changeDetectionType(DetectionType type) {
        detectionType = type;
        sessionStart = -1;
        failed = false;
    }

    /**
     * Checks one NV21 preview frame. Returns false when the frame was not used (no listener, or the session
     * already ended).
     */
    public boolean doDetection(byte[] yuvData, int width, int height, int angle) {
        if (listener == null || failed || detectionType == DetectionType.DONE) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (sessionStart < 0) {
            sessionStart = now;
        }
        long timeLeft = DETECTION_TIMEOUT - (now - sessionStart);
        listener.onFrameDetected(Math.max(timeLeft, 0), new DetectionFrame(null, width, height));
        if (timeLeft <= 0) {
            failed = true;
            listener.onDetectionFailed(DetectionFailedType.TIMEOUT);
        }
        return true;
    }

    /** Data for the FaceID verify request of a passed session; empty, as no session passes here. */
    public FaceIDDataStruct getFaceIDDataStruct() {
        FaceIDDataStruct data = new FaceIDDataStruct();
        data.delta = "";
        data.images = new HashMap<String, byte[]>();
        return data;
    }

    public void reset() {
        changeDetectionType(DetectionType.NONE);
    }

    public void release() {
        listener = null;
    }
}
