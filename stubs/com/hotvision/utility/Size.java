// Stand-in for the hotvision vision engine (native, not served): a frame size.
package com.hotvision.utility;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
