// Stand-in for the Megvii (Face++) liveness result sent to the FaceID verify service: the signed session
// summary (delta) and the captured images by name ("image_best", "image_action1", ...).
package com.megvii.livenessdetection.bean;

import java.util.HashMap;

public class FaceIDDataStruct {
    public String delta;
    public HashMap<String, byte[]> images;
}
