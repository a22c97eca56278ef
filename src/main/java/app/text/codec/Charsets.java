package app.text.codec;

import java.nio.charset.Charset;

public final class Charsets {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    private Charsets(){
    }
}
