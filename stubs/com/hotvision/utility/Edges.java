// Stand-in for the hotvision vision engine (native, not served): which sides of an ID card were found.
package com.hotvision.utility;

public class Edges {
    public boolean left;
    public boolean top;
    public boolean right;
    public boolean bottom;

    public void setEdges(Edges other) {
        left = other.left;
        top = other.top;
        right = other.right;
        bottom = other.bottom;
    }

    public void setEmpty() {
        left = top = right = bottom = false;
    }
}
