package com.ixmetia.car.utils.detect;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The actions of one liveness check and their on-screen step: picks livenessTime different actions
 * (blink, open mouth, nod, shake head) in random order, and shows the current one in two step views
 * that take turns sliding in.
 */
public class LivenessDetector {

    private static final List<Detector.DetectionType> ALL_TYPES = Arrays.asList(Detector.DetectionType.BLINK,
            Detector.DetectionType.MOUTH, Detector.DetectionType.POS_PITCH, Detector.DetectionType.POS_YAW);

    private final Activity activity;
    private final View rootView;
    private final int livenessTime;

    /** Actions of the current check, in order. */
    public List<Detector.DetectionType> detectionTypes;
    /** The two step views (R.id.liveness_step_first / liveness_step_second); stepViews[0] shows first. */
    public View[] stepViews;
    /** Number of the step shown, -1 before the first one. */
    public int curStepIndex = -1;

    public LivenessDetector(Activity activity, View rootView, int livenessTime) {
        this.activity = activity;
        this.rootView = rootView;
        this.livenessTime = livenessTime;
    }

    public void initViews() {
        stepViews = new View[2];
        stepViews[0] = rootView.findViewById(R.id.liveness_step_first);
        stepViews[1] = rootView.findViewById(R.id.liveness_step_second);
        for (View view : stepViews) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void initDetectionTypes() {
        List<Detector.DetectionType> types = new ArrayList<Detector.DetectionType>(ALL_TYPES);
        Collections.shuffle(types);
        int count = Math.max(1, Math.min(livenessTime, types.size()));
        detectionTypes = new ArrayList<Detector.DetectionType>(types.subList(0, count));
    }

    /** A new random set of actions for the next try. */
    public void resetDetectionTypes() {
        initDetectionTypes();
        curStepIndex = -1;
    }

    /**
     * Shows the next step: the action's text in the step view whose turn it is (the other one slides
     * out), and timeout (seconds) in the countdown view.
     */
    public void showDetectionType(Detector.DetectionType type, long timeout) {
        curStepIndex++;
        View current = stepViews[curStepIndex % 2];
        View previous = stepViews[(curStepIndex + 1) % 2];
        if (current != null) {
            TextView name = (TextView) current.findViewById(R.id.liveness_step_name);
            if (name != null) {
                name.setText(getActionText(type));
            }
        }
        TextView timeoutView = (TextView) rootView.findViewById(R.id.detection_step_timeout);
        if (timeoutView != null) {
            timeoutView.setText(String.valueOf(timeout));
        }
        if (curStepIndex == 0) {
            if (current != null) {
                current.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (previous != null) {
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.out_to_left);
            previous.startAnimation(out);
            previous.setVisibility(View.INVISIBLE);
        }
        if (current != null) {
            Animation in = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
            current.setVisibility(View.VISIBLE);
            current.startAnimation(in);
        }
    }

    private static String getActionText(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return "请眨眼";
            case MOUTH:
                return "请张嘴";
            case POS_PITCH:
                return "请缓慢点头";
            case POS_YAW:
                return "请左右摇头";
            default:
                return "";
        }
    }

    public void destroy() {
        if (stepViews != null) {
            for (View view : stepViews) {
                if (view != null) {
                    view.clearAnimation();
                }
            }
        }
        stepViews = null;
        detectionTypes = null;
    }
}
