// Stand-in for the hotvision ID-card engine (native, not served). No card model: the card is the bright region inside
// the guide box (ID-1 proportions, 85% of the frame width, centred); each side counts as found when the region reaches
// it; the blur score is 0 (sharp).
package com.hotvision;

import android.graphics.PointF;
import android.graphics.Rect;

import com.hotvision.utility.Edges;
import com.hotvision.utility.ImageBuffer;

public class CIDBackGrabber {
    public Rect boxRect = new Rect();
    public Edges edges = new Edges();
    public PointF leftTop = new PointF();
    public PointF leftBottom = new PointF();
    public PointF rightTop = new PointF();
    public PointF rightBottom = new PointF();

    public void create() {
    }

    public void release() {
    }

    public boolean getBox(int width, int height, int orientation) {
        int w = width * 85 / 100;
        int h = w * 54 / 86;
        if (h > height) {
            return false;
        }
        boxRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        return true;
    }

    public boolean setBox(int width, int height, Rect box) {
        return box != null && box.left >= 0 && box.top >= 0 && box.right <= width && box.bottom <= height && !box.isEmpty();
    }

    public float getBlurScore(ImageBuffer image) {
        return 0f;
    }

    public boolean borderDetec(ImageBuffer image, int orientation) {
        return cardDetect(image, orientation, false, 0);
    }

    public boolean cardDetect(ImageBuffer image, int orientation, boolean doubleFace, int mode) {
        Rect box = boxRect.isEmpty() ? new Rect(0, 0, image.getWidth(), image.getHeight()) : boxRect;
        int left = box.right, top = box.bottom, right = -1, bottom = -1;
        for (int y = Math.max(box.top, 0); y < Math.min(box.bottom, image.getHeight()); y++) {
            for (int x = Math.max(box.left, 0); x < Math.min(box.right, image.getWidth()); x++) {
                if (image.luma(x, y) > 160) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        int margin = Math.max(box.width() / 20, 2);
        edges.left = right >= 0 && left - box.left <= margin;
        edges.top = bottom >= 0 && top - box.top <= margin;
        edges.right = right >= 0 && box.right - 1 - right <= margin;
        edges.bottom = bottom >= 0 && box.bottom - 1 - bottom <= margin;
        if (!(edges.left && edges.top && edges.right && edges.bottom)) {
            return false;
        }
        leftTop.set(left, top);
        leftBottom.set(left, bottom);
        rightTop.set(right, top);
        rightBottom.set(right, bottom);
        return true;
    }
}
