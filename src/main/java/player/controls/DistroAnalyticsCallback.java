/*
 * Receives the result of an analytics request made through MediaCatalogManager and only logs it.
 * On success it logs the body and the player's analytics URL; on failure it logs the error message
 * if there is one.
 */
package player.controls;

import android.util.Log;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import okhttp3.ResponseBody;

public class DistroAnalyticsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ExoPlayerFragment player;

    public DistroAnalyticsCallback(ExoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not an okhttp3 ResponseBody throws on this cast. The body is logged
        // through toString and is not read.
        ResponseBody responseBody = (ResponseBody) response;
        Log.d("distro_analytics", "content distroAnalyticsUrl AFTER : " + player.distroAnalyticsUrl);
        Log.d("DistroPixelAnalytics", " responseBody: " + responseBody + "\n distroAnalyticsUrl " + player.distroAnalyticsUrl);
    }

    @Override
    public void onFailure(Error error) {
        if (error != null && error.getMessage() != null) {
            Log.d("DistroPixelAnalytics", " error: " + error.getMessage());
        }
    }
}
