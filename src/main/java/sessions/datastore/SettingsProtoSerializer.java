/*
 * A protobuf message builder seeded with the default StringSet instance; the constructor argument
 * is ignored.
 */
package sessions.datastore;

import androidx.datastore.preferences.PreferencesProto.StringSet;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class SettingsProtoSerializer extends GeneratedMessageLite.Builder {
    public SettingsProtoSerializer(Object marker) {
        super(StringSet.getDefaultInstance());
    }
}
