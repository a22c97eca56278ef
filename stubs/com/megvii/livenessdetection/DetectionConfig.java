// Stand-in for the Megvii (Face++) liveness detector settings; the stand-in Detector uses none of them.
package com.megvii.livenessdetection;

public class DetectionConfig {

    public static class Builder {
        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
