package player.controls;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public final class AdEventLogger implements AdEvent.AdEventListener {
    /**
     * The listener holds no state, so one shared instance serves every registration.
     */
    public static final AdEventLogger INSTANCE = new AdEventLogger();

    @Override
    public final void onAdEvent(AdEvent event) {
        AdEvent.AdEventType type = event.getType();
        // AD_PROGRESS is left out; every other IMA event type is logged at info level.
        if (type != AdEvent.AdEventType.AD_PROGRESS) {
            String msg = "IMA event: " + type;
            Log.i("DAI", "DAI " + "ad " + msg);
        }
    }
}
