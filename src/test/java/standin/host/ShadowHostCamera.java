// Stand-in for the camera device (not here), as the host Robolectric runs it: Robolectric's camera, whose picture is
// the JPEG the run hands in (setPicture) instead of an empty one; the camera an app gets preview frames from is known
// (getPreviewing), so that a run can hand it frames of the pictures before it (picture, frame).
package standin.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;

@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {
    private static byte[] picture = new byte[0];
    private static Camera previewing;

    @RealObject
    private Camera camera;

    public static void setPicture(byte[] jpeg) {
        picture = jpeg;
    }

    public static Camera getPreviewing() {
        return previewing;
    }

    /**
     * A picture before the camera, w x h: an image file, or described: face (eyes open, mouth shut), face-eyes-shut,
     * face-mouth-open, face-turned (by a quarter of the width), face-nodded (by a fifth of the height), card (an ID card
     * filling four fifths of the middle), dark.
     */
    public static Bitmap picture(String name, int w, int h) {
        if (new File(name).isFile()) return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(name), w, h, true);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.rgb(20, 20, 20));
        if (name.equals("card")) { // 85.6 x 54 mm
            float cw = Math.min(w * 0.8f, h * 0.8f * 85.6f / 54);
            float ch = cw * 54 / 85.6f;
            fill(pixels, w, (w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2, 200);
        } else if (name.startsWith("face")) {
            float side = Math.max(160, h / 2);
            float left = (w - side) / 2 + (name.equals("face-turned") ? w / 4 : 0);
            float top = (h - side) / 2 + (name.equals("face-nodded") ? h / 5 : 0);
            fill(pixels, w, left, top, left + side, top + side, 200);
            for (float eye : name.equals("face-eyes-shut") ? new float[0] : new float[] {0.3f, 0.7f}) {
                fill(pixels, w, left + side * eye - side / 12, top + side * 0.4f - side / 12,
                        left + side * eye + side / 12, top + side * 0.4f + side / 12, 15);
            }
            if (name.equals("face-mouth-open")) {
                fill(pixels, w, left + side * 3 / 8, top + side * 0.75f - side / 14, left + side * 5 / 8, top + side * 0.75f + side / 14, 15);
            }
        } else if (!name.equals("dark")) {
            throw new IllegalArgumentException("no image file or described picture " + name);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Paints the rectangle (within the picture) gray. */
    private static void fill(int[] pixels, int w, float left, float top, float right, float bottom, int gray) {
        for (int y = Math.max(0, (int) top); y < Math.min(pixels.length / w, (int) bottom); y++) {
            for (int x = Math.max(0, (int) left); x < Math.min(w, (int) right); x++) {
                pixels[y * w + x] = Color.rgb(gray, gray, gray);
            }
        }
    }

    /** The picture as the camera's NV21 preview frame: its luminance, no colour. */
    public static byte[] frame(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int i = 0; i < w * h; i++) {
            nv21[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000);
        }
        return nv21;
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        if (callback != null || previewing == camera) {
            previewing = callback != null ? camera : null;
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    @Resetter
    public static void resetPicture() {
        picture = new byte[0];
        previewing = null;
    }
}
