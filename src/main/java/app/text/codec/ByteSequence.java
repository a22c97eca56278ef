package app.text.codec;

/**
 * A read-only run of bytes, as TextCodec encodes text into and decodes it from.
 */
public interface ByteSequence {

    int length();

    byte[] toByteArray();
}
