package sessions.datastore;

import markers.AccessMarker;

import messages.MessageBuilder;

public final class SettingsProtoSerializer extends MessageBuilder {
    public SettingsProtoSerializer(AccessMarker marker) {
        super(SettingsProtoMessage.accessDefaultInstance());
    }
}
