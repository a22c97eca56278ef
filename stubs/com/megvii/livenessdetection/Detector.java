// Stand-in for the Megvii (Face++) liveness detector, a native face-tracking engine that is not part of this build.
// No face model: a face is the bright region of the preview frame (the pixels clearly above the frame's mean
// luminance), its eyes and mouth sit at fixed places in it and are shut when their patch is bright, open when dark.
// An action passes when a frame shows it: BLINK eyes shut after open, MOUTH mouth open after shut, POS_PITCH and
// POS_YAW the face moved up/down or sideways by a sixth of the frame from where the action began. A session whose
// action has not passed when the detection timeout runs out fails with TIMEOUT; without frames nothing happens.
package com.megvii.livenessdetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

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
    /** The face of the current action's first frame, and whether its eyes / mouth were seen shut and open. */
    private RectF start;
    private boolean eyesSeenOpen;
    private boolean mouthSeenShut;
    /** The frames kept for the FaceID verify request: image_best and image_action1.. (JPEG). */
    private final Map<String, byte[]> images = new TreeMap<String, byte[]>();
    private float bestScore = -1;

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
        start = null;
        eyesSeenOpen = false;
        mouthSeenShut = false;
    }

    /**
     * Checks one NV21 preview frame. Returns false when the frame was not used (no listener, or the session
     * already ended).
     */
    public boolean doDetection(byte[] yuvData, int width, int height, int angle) {
        if (listener == null || failed || detectionType == DetectionType.DONE || yuvData == null
                || yuvData.length < width * height) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (sessionStart < 0) {
            sessionStart = now;
        }
        long timeLeft = detectionType == DetectionType.NONE ? DETECTION_TIMEOUT
                : DETECTION_TIMEOUT - (now - sessionStart);
        FaceInfo face = findFace(yuvData, width, height);
        DetectionFrame frame = new DetectionFrame(face, width, height);
        listener.onFrameDetected(Math.max(timeLeft, 0), frame);
        if (face != null && detectionType != DetectionType.NONE) {
            float score = 1 - Math.abs(face.yaw) - Math.abs(face.pitch);
            if (score > bestScore) {
                bestScore = score;
                images.put("image_best", jpeg(yuvData, width, height));
            }
            if (passes(yuvData, width, height, face)) {
                images.put("image_action" + (images.size() - (images.containsKey("image_best") ? 1 : 0) + 1),
                        jpeg(yuvData, width, height));
                changeDetectionType(listener.onDetectionSuccess(frame));
                return true;
            }
        }
        if (timeLeft <= 0 && detectionType != DetectionType.NONE) {
            failed = true;
            listener.onDetectionFailed(DetectionFailedType.TIMEOUT);
        }
        return true;
    }

    /** Whether this frame shows the current action done. */
    private boolean passes(byte[] luma, int w, int h, FaceInfo face) {
        RectF p = face.position;
        if (start == null) {
            start = new RectF(p);
        }
        switch (detectionType) {
            case BLINK:
                boolean shut = patch(luma, w, h, p, 0.3f, 0.4f) > 100 && patch(luma, w, h, p, 0.7f, 0.4f) > 100;
                eyesSeenOpen |= !shut;
                return eyesSeenOpen && shut;
            case MOUTH:
                boolean open = patch(luma, w, h, p, 0.5f, 0.75f) <= 100;
                mouthSeenShut |= !open;
                return mouthSeenShut && open;
            case POS_PITCH:
                return Math.abs(p.centerY() - start.centerY()) > h / 6f;
            case POS_YAW:
                return Math.abs(p.centerX() - start.centerX()) > w / 6f;
            default:
                return false;
        }
    }

    /** The bright region of the frame as a face, or null when there is none. */
    private static FaceInfo findFace(byte[] luma, int w, int h) {
        long sum = 0;
        for (int i = 0; i < w * h; i++) {
            sum += luma[i] & 0xff;
        }
        int threshold = (int) (sum / ((long) w * h)) + 40;
        int left = w, top = h, right = -1, bottom = -1;
        long faceSum = 0;
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = luma[y * w + x] & 0xff;
                if (v > threshold) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    faceSum += v;
                    count++;
                }
            }
        }
        if (right - left < 8 || bottom - top < 8) {
            return null;
        }
        FaceInfo face = new FaceInfo();
        face.position = new RectF(left, top, right + 1, bottom + 1);
        face.yaw = (face.position.centerX() - w / 2f) / w;
        face.pitch = (face.position.centerY() - h / 2f) / h;
        // a face cut by the frame's edge is a poor one
        face.faceQuality = left > 0 && top > 0 && right < w - 1 && bottom < h - 1 ? 1f : 0.5f;
        face.brightness = faceSum / (float) count;
        return face;
    }

    /** Mean luminance of the patch around (fx, fy), fractions of the face box. */
    private static int patch(byte[] luma, int w, int h, RectF face, float fx, float fy) {
        int cx = (int) (face.left + face.width() * fx);
        int cy = (int) (face.top + face.height() * fy);
        int r = Math.max(1, (int) (face.width() / 16));
        int sum = 0;
        int n = 0;
        for (int y = Math.max(cy - r, 0); y <= Math.min(cy + r, h - 1); y++) {
            for (int x = Math.max(cx - r, 0); x <= Math.min(cx + r, w - 1); x++) {
                sum += luma[y * w + x] & 0xff;
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private static byte[] jpeg(byte[] luma, int w, int h) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int v = luma[i] & 0xff;
            pixels[i] = Color.rgb(v, v, v);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Data for the FaceID verify request: the kept images and delta, the session summary the service checks them
     * against (SHA-256 hex over the images in name order).
     */
    public FaceIDDataStruct getFaceIDDataStruct() {
        FaceIDDataStruct data = new FaceIDDataStruct();
        data.images = new HashMap<String, byte[]>(images);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] image : images.values()) {
                digest.update(image);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            data.delta = images.isEmpty() ? "" : hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    public void reset() {
        changeDetectionType(DetectionType.NONE);
        images.clear();
        bestScore = -1;
    }

    public void release() {
        listener = null;
    }
}
