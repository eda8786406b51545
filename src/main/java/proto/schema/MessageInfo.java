package proto.schema;

/**
 * What SchemaRegistry builds a MessageSchema from (RawMessageInfo).
 */
public interface MessageInfo {
}
