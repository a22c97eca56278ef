/*
 * Converts between Java strings and ByteSequence objects, using Charsets.UTF8 when no charset is
 * given.
 */
package app.text.codec;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class TextCodec {

    public static ByteSequence encode(String text){
        return encode(Charsets.UTF8,text);
    }

    public static ByteSequence encode(Charset charset,String text){
        // Charset.encode replaces unmappable characters, and the backing array of its buffer can
        // be longer than the output, so only the bytes from position through remaining are
        // appended.
        ByteBuffer buffer = charset.encode(CharBuffer.wrap(text));
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(buffer.remaining());
        byteArrayBuffer.append(buffer.array(),buffer.position(),buffer.remaining());
        return byteArrayBuffer;
    }

    public static String decode(ByteSequence byteSequence){
        return decode(Charsets.UTF8,byteSequence,0,byteSequence.length());
    }

    public static String decode(Charset charset, ByteSequence byteSequence, int offset, int length){
        // A ByteArrayBuffer's own array is decoded directly; any other sequence is first turned
        // into an array.
        if(byteSequence instanceof ByteArrayBuffer){
            return decodeBytes(charset,((ByteArrayBuffer)byteSequence).buffer(),offset,length);
        }else{
            return decodeBytes(charset,byteSequence.toByteArray(),offset,length);
        }
    }

    private static String decodeBytes(Charset charset,byte[] buf,int offset,int length){
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf,offset,length);
        return charset.decode(byteBuffer).toString();
    }

}
