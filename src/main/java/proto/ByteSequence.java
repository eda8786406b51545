/*
 * Keeps its own copy of the bytes. The constructor and toByteArray each clone the array, so no
 * caller can change the content afterwards. Because of that, equals and hashCode can safely
 * compare contents rather than identity.
 */
package proto;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * An immutable run of bytes, written as a length-delimited field by ProtoWriter.writeBytesNoTag.
 */
public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static ByteSequence copyFrom(byte[] bytes, int offset, int length) {
        // The range is copied here, then copied again by the constructor.
        return new ByteSequence(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public static ByteSequence copyFrom(String text, Charset charset) {
        return new ByteSequence(text.getBytes(charset));
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    // The backing array for ProtoWriter, which only reads it.
    byte[] internalBytes() {
        // This returns the array without a copy, so any write into it would change the sequence.
        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(bytes, ((ByteSequence) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
