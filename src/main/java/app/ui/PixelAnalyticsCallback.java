/*
 * Logs the outcome of a pixel analytics request: on success the response body together with the
 * fragment's analytics URL, and on failure the error message when there is one; nothing else is
 * done with the response.
 */
package app.ui;

import android.util.Log;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import okhttp3.ResponseBody;

public class PixelAnalyticsCallback implements MediaCatalogManager.MediaCatalogCallback<ResponseBody> {

    public final SectionFragment fragment;
    public PixelAnalyticsCallback(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseBody response) {
        ResponseBody responseBody = response;
        Log.d("DistroPixelAnalytics"," responseBody: "+responseBody+"\n distroAnalyticsUrl "+fragment.distroAnalyticsUrl);

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (error != null && error.getMessage() != null) {
            Log.d("DistroPixelAnalytics"," error: "+error.getMessage());
        }
    }
}
