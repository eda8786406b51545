package sessions.datastore;

import messages.FieldType;
import messages.MapEntry;

public abstract class ProtoDescriptors {
	public static final MapEntry descriptor;

	static {
		FieldType STRING = FieldType.STRING;
		FieldType MESSAGE = FieldType.MESSAGE;
		SessionsProtoMessage defaultInstance = SessionsProtoMessage.getDefaultInstance();
		descriptor = new MapEntry(STRING, "", MESSAGE, defaultInstance);
	}
}
