package sessions.datastore;

import markers.AccessMarker;

import messages.MessageBuilder;

public final class SessionsProtoSerializer extends MessageBuilder {

    public SessionsProtoSerializer(AccessMarker marker) {
        super(SessionsProtoMessage.accessDefaultInstance());
    }
}
