// Stand-in for one preview frame as judged by the Megvii (Face++) liveness detector: whether a face was found and
// its measures. The stand-in Detector never finds a face.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {

    private final FaceInfo faceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public boolean hasFace() {
        return faceInfo != null;
    }

    /** Measures of the face in this frame, or null when hasFace() is false. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
