/*
 * Builds, once at class load, the protobuf map-entry descriptor for maps with string keys and
 * message values. Keys default to the empty string and values to the default Value instance.
 */
package sessions.datastore;

import androidx.datastore.preferences.PreferencesProto.Value;
import androidx.datastore.preferences.protobuf.WireFormat.FieldType;
import androidx.datastore.preferences.protobuf.MapEntryLite;

public abstract class ProtoDescriptors {
	public static final MapEntryLite descriptor;

	static {
		FieldType STRING = FieldType.STRING;
		FieldType MESSAGE = FieldType.MESSAGE;
		Value defaultInstance = Value.getDefaultInstance();
		descriptor = MapEntryLite.newDefaultInstance(STRING, "", MESSAGE, defaultInstance);
	}
}
