// Stand-in for the camera device (not here), as the host Robolectric runs it: Robolectric's camera, whose picture is
// the JPEG the run hands in (setPicture) instead of an empty one.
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

    @RealObject
    private Camera camera;

    public static void setPicture(byte[] jpeg) {
        picture = jpeg;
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
    }
}
