/*
 * Holds a message's structure, info string and object table, and decodes an integer flags value
 * from the start of the info string in the constructor.
 */
package proto.schema;

public final class RawMessageInfo implements MessageInfo {
    public final MessageStructure structure;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageStructure structure, String info, Object[] objects) {
        this.structure = structure;
        this.info = info;
        this.objects = objects;

        // The flags are varint-encoded in 13-bit chunks at the start of the info string.
        int position = 0;
        // An empty info string throws StringIndexOutOfBoundsException here.
        char current = info.charAt(position++);
        if (current < 0xD800) {
            this.flags = current;
            return;
        }
        // A first char of 0xD800 or above starts a multi-char value. Each such char adds its low
        // 13 bits, and the first char below 0xD800 ends the value at the next shift. For example,
        // 0xE005 then 0x0002 gives 5 | (2 << 13) = 16389.
        int result = current & 0x1FFF;
        int shift = 13;
        while ((current = info.charAt(position++)) >= 0xD800) {
            result |= (current & 0x1FFF) << shift;
            shift += 13;
        }
        result |= current << shift;
        this.flags = result;
    }
}
