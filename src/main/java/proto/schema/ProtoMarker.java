/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package proto.schema;

public interface ProtoMarker {}
