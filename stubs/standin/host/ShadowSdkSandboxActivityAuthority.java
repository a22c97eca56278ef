// Stand-in for the platform's SDK-sandbox check that ActivityThread runs on every activity it launches, as the host
// Robolectric runs it: the host has no system context nor sandbox package, so an embedded screen started through
// LocalActivityManager (ActivityGroup) is never a sandbox activity.
package standin.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
