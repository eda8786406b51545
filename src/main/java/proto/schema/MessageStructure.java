package proto.schema;

/**
 * A message that a MessageSchema reads and writes (RawMessageInfo.structure, the values
 * MixedCallbackAdapter writes as group and message fields).
 */
public interface MessageStructure {
}
