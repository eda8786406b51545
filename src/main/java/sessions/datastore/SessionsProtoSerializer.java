/*
 * A protobuf message builder seeded with the default Value instance; the constructor argument is
 * ignored.
 */
package sessions.datastore;

import androidx.datastore.preferences.PreferencesProto.Value;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class SessionsProtoSerializer extends GeneratedMessageLite.Builder {

    public SessionsProtoSerializer(Object marker) {
        super(Value.getDefaultInstance());
    }
}
