/*
 * Relays a content page fetch back to the activity, handing the page and the four settings
 * captured at construction to onPageLoaded unchanged.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

/**
 * Callback for content page fetch from API.
 */
public class ContentPageCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PlayerActivity activity;
    public final boolean startPlayback;
    public final boolean showAds;
    public final String source;
    public final boolean forceRefresh;

    public ContentPageCallback(PlayerActivity activity, boolean startPlayback,
                               boolean showAds, String source, boolean forceRefresh) {
        this.activity = activity;
        this.startPlayback = startPlayback;
        this.showAds = showAds;
        this.source = source;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(Object data) {
        ContentPage cachedPage = (ContentPage) data;
        // The cast assumes the success payload is a ContentPage.
        activity.onPageLoaded(cachedPage, startPlayback, showAds, source, forceRefresh);
    }

    @Override
    public void onFailure(Error error) {
        // Clearing this flag on failure matters to PlayerStreamCallback, which shows the
        // subscription error for code 402 only while the flag is false.
        activity.loadingPageContent = false;
    }
}
