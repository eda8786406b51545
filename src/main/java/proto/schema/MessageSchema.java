package proto.schema;

import com.google.protobuf.CodedOutputStream;

import drm.session.MixedCallbackAdapter;

/**
 * Operations for one message class, taking messages as Object. Instances come from
 * SchemaRegistry.schemaFor.
 */
public interface MessageSchema {
 
    /**
     * Serializes message through writer. Throws OutOfSpaceException when the output has no room
     * left.
     */
    void writeTo(Object message, MixedCallbackAdapter writer) throws CodedOutputStream.OutOfSpaceException;

    /** Merges the {@code other} protocol buffer into the {@code message}. */
    void mergeFrom(Object message, Object other);

    /** Marks the message as immutable. */
    void makeImmutable(Object message);

    /** Checks if all required fields in the message are set. */
    boolean isInitialized(Object message);

    boolean messageEquals(Object first, Object second);

    /** Computes the hash code for the {@code message}. */
    int messageHashCode(Object message);

    /** Gets the serialized size of the message. */
    int getSerializedSize(Object message);

    /** Creates a new instance of the same type. */
    Object newInstance();
}
