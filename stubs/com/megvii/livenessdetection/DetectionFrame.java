// Stand-in for one preview frame as judged by the Megvii (Face++) liveness detector: whether a face was found and
// its measures.
package com.megvii.livenessdetection;

import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {

    private final FaceInfo faceInfo;
    private final int width;
    private final int height;

    public DetectionFrame(FaceInfo faceInfo, int width, int height) {
        this.faceInfo = faceInfo;
        this.width = width;
        this.height = height;
    }

    public boolean hasFace() {
        return faceInfo != null;
    }

    /** Measures of the face in this frame, or null when hasFace() is false. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /** The face bounds as fractions 0..1 of the frame, or null when hasFace() is false. */
    public RectF getFacePos() {
        if (faceInfo == null) return null;
        RectF p = faceInfo.position;
        return new RectF(p.left / width, p.top / height, p.right / width, p.bottom / height);
    }
}
