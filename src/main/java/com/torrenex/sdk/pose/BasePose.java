package com.torrenex.sdk.pose;

import android.os.SystemClock;

import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;
import com.torrenex.sdk.FVSdk.FVLivingType;
import com.torrenex.sdk.FVSdk.FVSafeMode;
import com.torrenex.sdk.ModuleLiving;
import com.torrenex.sdk.exception.PoseException;

import java.util.List;

/**
 * One living action to make: ready, then a pause (delay ms), then started until it is made
 * (execute true) or its time (timeout ms) runs out. Turning the head and rolling it use the
 * engine's pose; blinking is BlinkPose. In the high safe mode the opposite action fails it.
 */
public class BasePose {
    public static final int STATE_READY = 0;
    public static final int STATE_DELAY = 1;
    public static final int STATE_START = 2;
    public static final int STATE_END = 3;
    static final long DEFAULT_TIMEOUT = 5000;
    static final long DEFAULT_DELAY = 1000;

    protected final FVLivingType type;
    protected final FVSafeMode safeMode;
    private long timeout;
    private long delay;
    private int state;
    private long since;
    private boolean leftSeen;
    private boolean rightSeen;

    BasePose(FVLivingType type, FVSafeMode safeMode, long timeout, long delay) {
        this.type = type;
        this.safeMode = safeMode;
        this.timeout = timeout;
        this.delay = delay;
    }

    static BasePose make(FVLivingType type, FVSafeMode safeMode, long timeout, long delay) {
        return type == FVLivingType.FVLivingBlink ? new BlinkPose(safeMode, timeout, delay)
                : new BasePose(type, safeMode, timeout, delay);
    }

    public static BasePose[] makeList(List<FVLivingType> types, FVSafeMode safeMode, long timeout, long delay) {
        BasePose[] poses = new BasePose[types.size()];
        for (int i = 0; i < poses.length; i++) {
            poses[i] = make(types.get(i), safeMode, timeout, delay);
        }
        return poses;
    }

    public static BasePose[] makeList(List<FVLivingType> types, FVSafeMode safeMode, List<Long> timeouts, List<Long> delays) {
        BasePose[] poses = new BasePose[types.size()];
        for (int i = 0; i < poses.length; i++) {
            poses[i] = make(types.get(i), safeMode, timeouts != null ? timeouts.get(i) : DEFAULT_TIMEOUT,
                    delays != null ? delays.get(i) : DEFAULT_DELAY);
        }
        return poses;
    }

    /** A new list of the given actions, with the times of the last list. */
    public static BasePose[] makeList(List<FVLivingType> types, FVSafeMode safeMode, BasePose last) {
        return makeList(types, safeMode, last != null ? last.timeout : DEFAULT_TIMEOUT, last != null ? last.delay : DEFAULT_DELAY);
    }

    public FVLivingType getType() {
        return type;
    }

    public void setTime(long timeout, long delay) {
        this.timeout = timeout;
        this.delay = delay;
    }

    public void reset() {
        state = STATE_READY;
        since = 0;
        leftSeen = rightSeen = false;
    }

    public void delay() {
        state = STATE_DELAY;
        since = SystemClock.uptimeMillis();
    }

    public void start() {
        state = STATE_START;
        since = SystemClock.uptimeMillis();
    }

    public void end() {
        state = STATE_END;
    }

    public int getState() {
        return state;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    public boolean isDelay() {
        return state == STATE_DELAY && SystemClock.uptimeMillis() - since < delay;
    }

    public boolean isStart() {
        return state == STATE_START;
    }

    public boolean isEnd() {
        return state == STATE_END;
    }

    public boolean isTimeout() {
        return state == STATE_START && SystemClock.uptimeMillis() - since > timeout;
    }

    /** Reads what the action needs before the quality check (see BlinkPose). */
    public void preExecute(FaceGrabber fg, ImageBuffer image, FaceEyesFeature face) {
    }

    /** Whether this frame completes the action. */
    public boolean execute(FaceGrabber fg, ImageBuffer image, FaceEyesFeature face, int faceAngle) {
        if (!fg.PoseEstimation(image, face)) {
            return false;
        }
        switch (type) {
            case FVLivingFaceToLeft:
                return expect(ModuleLiving.getYawDirection(face, safeMode), ModuleLiving.DIRECTION_LEFT, ModuleLiving.DIRECTION_RIGHT);
            case FVLivingFaceToRight:
                return expect(ModuleLiving.getYawDirection(face, safeMode), ModuleLiving.DIRECTION_RIGHT, ModuleLiving.DIRECTION_LEFT);
            case FVLivingRollToLeft:
                return expect(ModuleLiving.getRollDirection(face, faceAngle, safeMode), ModuleLiving.DIRECTION_LEFT, ModuleLiving.DIRECTION_RIGHT);
            case FVLivingRollToRight:
                return expect(ModuleLiving.getRollDirection(face, faceAngle, safeMode), ModuleLiving.DIRECTION_RIGHT, ModuleLiving.DIRECTION_LEFT);
            case FVLivingShake:
                int yaw = ModuleLiving.getYawDirection(face, safeMode);
                leftSeen |= yaw == ModuleLiving.DIRECTION_LEFT;
                rightSeen |= yaw == ModuleLiving.DIRECTION_RIGHT;
                return leftSeen && rightSeen;
            default:
                return false;
        }
    }

    private boolean expect(int direction, int wanted, int opposite) {
        if (direction == opposite && safeMode == FVSafeMode.FVSafeHighMode) {
            throw new PoseException("wrong action for " + type.name());
        }
        return direction == wanted;
    }
}
