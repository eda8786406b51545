/*
 * Passes a media catalog stream lookup outcome on to a StreamResultListener, sending a
 * StreamResponse on success or the SDK Error on failure through the listener's onResult.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class StreamCallbackB implements MediaCatalogManager.MediaCatalogCallback {
    public final StreamResultListener handler;

    public StreamCallbackB(StreamResultListener handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object result) {
        // A non-StreamResponse result fails here with ClassCastException before the handler is
        // reached.
        StreamResponse container = (StreamResponse) result;
        handler.onResult(container);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        handler.onResult(error);
    }
}
