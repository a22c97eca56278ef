// Stand-in for the Megvii (Face++) liveness detector's measures of a face in one frame.
package com.megvii.livenessdetection.bean;

import android.graphics.RectF;

public class FaceInfo {
    /** Face bounds in the frame, in pixels. */
    public RectF position;
    /** Head angles, in radians. */
    public float pitch;
    public float yaw;
    /** Face quality score, 0..1. */
    public float faceQuality;
    /** Mean brightness of the face, 0..255. */
    public float brightness;
    /** Blur scores, 0..1 (higher is blurrier). */
    public float gaussianBlur;
    public float motionBlur;
}
