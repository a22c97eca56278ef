// Stand-in for the small base64 library the junyu face code names (not served): hands on to Android's Base64.
package base64;

import android.util.Base64;

public class Base64Decoder {

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
