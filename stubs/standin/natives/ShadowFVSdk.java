// Stand-in for libtorrenex.so (the face SDK's native library, a device part not here), as the host Robolectric
// runs it: com.torrenex.sdk is instrumented (robolectric.properties), so System.loadLibrary passes, and this shadow
// gives FVSdk's native method: it keeps the app info the SDK was started with.
package standin.natives;

import com.torrenex.sdk.FVSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FVSdk.class)
public class ShadowFVSdk {
    static String appInfo;

    @Implementation
    protected boolean loadAppInfo(String info) {
        appInfo = info;
        return info != null && !info.isEmpty();
    }
}
