package viewcompat;

import java.util.WeakHashMap;

public final class DefaultContentReceiver implements SessionManager {
    public static final DefaultContentReceiver INSTANCE = new DefaultContentReceiver();

    @Override
    public final ContentPayload onReceiveContent(ContentPayload payload) {
        WeakHashMap weakHashMap = ViewTagStore.weakMap;
        return payload;
    }
}
