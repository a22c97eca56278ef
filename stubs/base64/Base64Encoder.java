// Stand-in for the small base64 library the junyu face code names (not served): hands on to Android's Base64.
package base64;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
