/*
 * Adds no members and only names a subtype of ProtoList.
 */
package proto.schema;

public interface ProtoMutableList extends ProtoList {

}
