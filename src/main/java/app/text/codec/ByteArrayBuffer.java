package app.text.codec;

import java.util.Arrays;

/**
 * A growable byte array; {@link #buffer()} is the backing array, of which the first {@link #length()} bytes are used.
 */
public class ByteArrayBuffer implements ByteSequence {

    private byte[] buffer;
    private int length;

    public ByteArrayBuffer(int capacity){
        buffer = new byte[capacity];
    }

    public void append(byte[] bytes,int offset,int count){
        int newLength = length + count;
        if(newLength > buffer.length){
            buffer = Arrays.copyOf(buffer,Math.max(buffer.length << 1,newLength));
        }
        System.arraycopy(bytes,offset,buffer,length,count);
        length = newLength;
    }

    public byte[] buffer(){
        return buffer;
    }

    @Override
    public int length(){
        return length;
    }

    @Override
    public byte[] toByteArray(){
        return Arrays.copyOf(buffer,length);
    }
}
