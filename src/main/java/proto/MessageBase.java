package proto;

import proto.schema.MessageSchema;
import proto.schema.MessageStructure;

/**
 * Base of the messages written through MessageSchema: keeps the serialized size once computed, so
 * the length prefix written before a nested message is computed once.
 */
public abstract class MessageBase implements MessageStructure {
    private int memoizedSerializedSize = -1;

    public int getSerializedSize(MessageSchema schema) {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = schema.getSerializedSize(this);
            memoizedSerializedSize = size;
        }
        return size;
    }
}
