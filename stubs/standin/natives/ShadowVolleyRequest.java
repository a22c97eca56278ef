// Stand-in for libtorrenex.so (the face SDK's native library, a device part not here), as the host Robolectric
// runs it: the address of the SDK's server, on the server that the setting ixmetia.server names, with the app info.
package standin.natives;

import com.android.volley.extra.VolleyRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Implements(VolleyRequest.class)
public class ShadowVolleyRequest {

    @Implementation
    protected String nativeUrl() {
        try {
            return System.getProperty("ixmetia.server", "http://127.0.0.1:8080") + "/torrenex/api?appinfo="
                    + URLEncoder.encode(String.valueOf(ShadowFVSdk.appInfo), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
