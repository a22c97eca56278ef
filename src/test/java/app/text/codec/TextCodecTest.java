package app.text.codec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;

import org.junit.Test;

public class TextCodecTest {

    @Test
    public void encodesOnlyTheEncodersOutputAndDecodesItBack() {
        ByteSequence bytes = TextCodec.encode("二手车 A6");
        assertEquals(12, bytes.length());
        assertEquals("二手车 A6", TextCodec.decode(bytes));
        assertEquals("手车", TextCodec.decode(Charsets.UTF8, bytes, 3, 6));

        ByteSequence gbk = TextCodec.encode(Charset.forName("GBK"), "车贷");
        assertEquals(4, gbk.length());
        assertEquals("车贷", TextCodec.decode(Charset.forName("GBK"), gbk, 0, gbk.length()));
    }
}
