/*
 * Wraps a CodedOutputStream over a fixed array region, so each write either lands in that region
 * or fails. Running out of space surfaces as the checked OutOfSpaceException; any other
 * IOException is wrapped unchecked by rethrow. The adapter field is assigned from outside after
 * construction and is not read here. The NoTag methods write only a value, while writeInt32 also
 * writes the field tag.
 */
package proto;

import com.google.protobuf.CodedOutputStream;

import drm.session.MixedCallbackAdapter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

/**
 * Writes protocol buffer wire data into a byte array through CodedOutputStream. The adapter
 * (MixedCallbackAdapter kind 13) writes whole fields and hands itself to nested message schemas.
 */
public final class ProtoWriter {
    public static final Logger logger = Logger.getLogger(ProtoWriter.class.getName());

    public MixedCallbackAdapter adapter;
    private final CodedOutputStream out;

    public ProtoWriter(byte[] buffer, int offset, int length) {
        // The stream writes into buffer from offset and may use at most length bytes; spaceLeft
        // counts down from length.
        this.out = CodedOutputStream.newInstance(buffer, offset, length);
    }

    public ProtoWriter(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    /**
     * ZigZag maps signed values to unsigned ones so that small magnitudes stay short as varints:
     * 0, -1, 1 and -2 become 0, 1, 2 and 3.
     */
    public static int encodeZigZag32(int value) {
        return CodedOutputStream.encodeZigZag32(value);
    }

    public static long encodeZigZag64(long value) {
        return CodedOutputStream.encodeZigZag64(value);
    }

    public int spaceLeft() {
        return out.spaceLeft();
    }

    public void writeUInt32NoTag(int value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeUInt32NoTag(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void writeUInt64NoTag(long value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeUInt64NoTag(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void writeFixed32NoTag(int value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeFixed32NoTag(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void writeFixed64NoTag(long value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeFixed64NoTag(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void writeRawByte(byte value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeRawByte(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Tag (wire type 0) and the value as a varint; negative values take ten bytes.
    public void writeInt32(int fieldNumber, int value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeInt32(fieldNumber, value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void writeStringNoTag(String value) throws CodedOutputStream.OutOfSpaceException {
        try {
            out.writeStringNoTag(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Length prefix, then the bytes.
    public void writeBytesNoTag(ByteSequence value) throws CodedOutputStream.OutOfSpaceException {
        try {
            byte[] bytes = value.internalBytes();
            // The prefix is the byte count. For example, a 3-byte sequence is written as 0x03
            // followed by its three bytes, four bytes in all.
            out.writeUInt32NoTag(bytes.length);
            out.writeRawBytes(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Returning the exception lets callers write "throw rethrow(e)", which tells the compiler the
     * method ends there. Exceptions that are not OutOfSpaceException are instead thrown from
     * inside this method.
     */
    private static CodedOutputStream.OutOfSpaceException rethrow(IOException e) {
        if (e instanceof CodedOutputStream.OutOfSpaceException) {
            return (CodedOutputStream.OutOfSpaceException) e;
        }
        // An array-backed stream fails only for want of space.
        throw new UncheckedIOException(e);
    }
}
