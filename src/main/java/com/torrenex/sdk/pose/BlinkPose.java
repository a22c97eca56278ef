package com.torrenex.sdk.pose;

import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;
import com.torrenex.sdk.FVSdk.FVLivingType;
import com.torrenex.sdk.FVSdk.FVSafeMode;

/** Blinking: eyes open, then closed, then open again. preExecute reads the eyes of the frame. */
public class BlinkPose extends BasePose {
    private int preData = -1;
    private boolean opened;
    private boolean closed;

    BlinkPose(FVSafeMode safeMode, long timeout, long delay) {
        super(FVLivingType.FVLivingBlink, safeMode, timeout, delay);
    }

    /** The eyes of the last frame read: 1 closed, 0 open, -1 not found. */
    public int getPreData() {
        return preData;
    }

    @Override
    public void reset() {
        super.reset();
        preData = -1;
        opened = closed = false;
    }

    @Override
    public void preExecute(FaceGrabber fg, ImageBuffer image, FaceEyesFeature face) {
        preData = fg.BlinkDetection(image, face);
    }

    @Override
    public boolean execute(FaceGrabber fg, ImageBuffer image, FaceEyesFeature face, int faceAngle) {
        int eyes = fg.BlinkDetection(image, face);
        if (eyes == 0 && closed) {
            return true;
        }
        if (eyes == 0) {
            opened = true;
        } else if (eyes == 1 && opened) {
            closed = true;
        }
        return false;
    }
}
