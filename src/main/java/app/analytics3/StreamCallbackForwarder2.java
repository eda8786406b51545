/*
 * Funnels a catalog stream request into a single onResult call, passing the Error on failure and
 * the success cast to StreamResponse. onStateChanged is never called here.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class StreamCallbackForwarder2 implements MediaCatalogManager.MediaCatalogCallback {
    public final StreamResultListener target;
    public StreamCallbackForwarder2(StreamResultListener target) { this.target = target; }
    @Override public void onFailure(Error errorResponse) { target.onResult(errorResponse); }
    @Override public void onSuccess(Object succesResponse) { target.onResult((StreamResponse) succesResponse); }
}
