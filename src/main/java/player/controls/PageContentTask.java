package player.controls;

import android.os.AsyncTask;

import app.analytics3.OttApi;

public final class PageContentTask extends AsyncTask<String, Void, Boolean> {
    public final PlaybackOverlayFragment fragment;
    public final String contentId;

    public PageContentTask(PlaybackOverlayFragment fragment, String contentId) {
        this.fragment = fragment;
        this.contentId = contentId;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        // The request is asynchronous and its result goes to PageContentCallback. The returned
        // true only means the request was issued.
        OttApi.getMediaCatalogManager().getPageContent(contentId, true, new PageContentCallback(this));
        return true;
    }
}
