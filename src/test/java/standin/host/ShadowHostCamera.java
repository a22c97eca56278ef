// Stand-in for the camera device (not here), as the host Robolectric runs it: Robolectric's camera, whose picture is
// the JPEG the run hands in (setPicture) instead of an empty one; the camera an app gets preview frames from is known
// (getPreviewing), so that a run can hand it frames.
package standin.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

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
