// Stand-in for the hotvision vision engine (native, not served): a face found in a frame.
package com.hotvision;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceEyesFeature {
    public Rect facert = new Rect();
    public Point lefteye = new Point();
    public Point righteye = new Point();
    /** 1 upright. */
    public int faceorient;
    /** 1 front, 3/4 turned left, 6/7 turned right. */
    public int faceyaw;
    /** 1 upright. */
    public int faceroll;
}
