package player.controls;

import android.util.Log;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

/**
 * Result of the content fetch the overlay starts when it was given only a stream URL
 * (PageContentTask): the page found binds the overlay's rows, with the URL, analytics and
 * forward listener the overlay already holds.
 */
public class PageContentCallback implements MediaCatalogManager.MediaCatalogCallback<ContentPage> {
    public final PageContentTask task;

    public PageContentCallback(PageContentTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ContentPage page) {
        PlaybackOverlayFragment overlay = task.fragment;
        if (page != null && overlay.isAdded()) {
            overlay.bindContent(page, overlay.streamUrl, overlay.analyticsInfo, overlay.forwardEnableListener);
        }
    }

    @Override
    public void onFailure(Error error) {
        Log.w("PlaybackOverlay", "content of " + task.contentId + " not loaded: " + (error == null ? null : error.getMessage()));
    }
}
