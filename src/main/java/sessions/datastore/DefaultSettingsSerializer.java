package sessions.datastore;

import markers.AccessMarker;

import messages.MessageBuilder;

public final class DefaultSettingsSerializer extends MessageBuilder {
    public DefaultSettingsSerializer(AccessMarker marker) {
        super(DefaultSettingsMessage.accessDefaultInstance());
    }
}
