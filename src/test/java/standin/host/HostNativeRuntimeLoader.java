// The host (Robolectric) where it lacks a device part: a device's runtime has its JNI constants (the classes of file
// descriptors and nio buffers that the graphics code looks up) set up before the app runs. Robolectric's native
// runtime sets them up on the first call that needs them, and two threads making that call at once (the album's two
// thumbnail loaders decoding their files) can have one look the classes up with the other's JNIEnv: "Class not found:
// java/nio/FloatBuffer" and an abort. So the runtime, loaded on the main thread, sets them up there. Registered in
// META-INF/services in place of Robolectric's own loader.
package standin.host;

import android.graphics.Bitmap;

import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;

import java.nio.ByteBuffer;

public class HostNativeRuntimeLoader extends DefaultNativeRuntimeLoader {

    @Override
    public synchronized void ensureLoaded() {
        boolean first = !loaded.get();
        super.ensureLoaded();
        if (first) {
            // copying pixels to a buffer reads the buffer's fields through the constants
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        }
    }
}
