package player.controls;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;
import app.analytics3.LogcatLogger;

/**
 * Bridges the async catalog call to a waiting thread. The latch is counted down on success and on
 * failure alike, so an error never leaves the waiter blocked.
 */
public class CatalogLatchCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final StreamHolder holder;
    public final CountDownLatch latch;
    public CatalogLatchCallback(StreamHolder holder, CountDownLatch latch) {
        this.holder = holder;
        this.latch = latch;
    }
    @Override
    public void onSuccess(Object data) {
        ResponseBody response = (ResponseBody) data;
        if (response != null) {
            // holder.stream stays untouched on failure or a null body, so the waiter must check it
            // after await.
            holder.stream = response.byteStream();
            LogcatLogger.log("Dynamic DRM cp", "onSuccess successData" + holder.stream);
        }
        latch.countDown();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        latch.countDown();
    }
}
