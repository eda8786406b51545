/*
 * Logs the JSON response of an analytics request for one named event. A success records that
 * event's delivery in a flag on the player.
 */
package player.controls;

import com.google.gson.JsonObject;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import app.analytics3.LogcatLogger;

public class KlickAnalyticsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ExoPlayerFragment player;
    public final String eventName;

    public KlickAnalyticsCallback(ExoPlayerFragment player,String eventName) {
        this.player= player;
        this.eventName= eventName;
    }

    @Override
    public void onSuccess(Object response) {
        JsonObject jsonObject = (JsonObject) response;
        LogcatLogger.info("klickAnalyticsUrl", " jsonObject: " + jsonObject);
       // Names are compared ignoring case. Each of the two names sets one flag, any other name
       // only logs, and a failure sets no flag.
       if (eventName.equalsIgnoreCase("video_impression")){
           player.klikkSent =true;
       }
        if (eventName.equalsIgnoreCase("video_view")){
            player.impressionSent =true;
        }
    }

    @Override
    public void onFailure(Error error) {
        if (error != null && error.getMessage() != null) {
            LogcatLogger.info("klickAnalyticsUrl", " error: " + error.getMessage());
        }

    }
}
