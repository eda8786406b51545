/*
 * Sends both outcomes of a catalog stream request to StreamResultListener.onResult: an Error on
 * failure and a StreamResponse on success, so the listener must test the type. A success that is
 * not a StreamResponse throws ClassCastException.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class StreamCallbackForwarder implements MediaCatalogManager.MediaCatalogCallback {
    public final StreamResultListener target;
    public StreamCallbackForwarder(StreamResultListener target) { this.target = target; }
    @Override public void onFailure(Error errorResponse) { target.onResult(errorResponse); }
    @Override public void onSuccess(Object succesResponse) { target.onResult((StreamResponse) succesResponse); }
}
