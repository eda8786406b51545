/*
 * Random-access list type that can produce a mutable copy with a chosen capacity.
 */
package proto.schema;

import java.util.List;
import java.util.RandomAccess;

public abstract interface ProtoList extends List, RandomAccess {
	  public abstract ProtoList mutableCopyWithCapacity(int capacity);

	}
