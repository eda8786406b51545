/*
 * A protobuf message builder seeded with the default PreferenceMap instance; the constructor
 * argument is ignored.
 */
package sessions.datastore;

import androidx.datastore.preferences.PreferencesProto.PreferenceMap;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class DefaultSettingsSerializer extends GeneratedMessageLite.Builder {
    public DefaultSettingsSerializer(Object marker) {
        super(PreferenceMap.getDefaultInstance());
    }
}
