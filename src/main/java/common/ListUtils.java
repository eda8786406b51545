package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.model.user.Configs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.analytics3.OttApi;

/**
 * Small lookups shared by the playback analytics and the plans screens: where analytics events go
 * (the collector endpoint stored from the analytics config, in the "EvbeRenAnalyticsPreferences"
 * preferences), where that config is fetched from, and how an expiry date is shown.
 */
public final class ListUtils {
    public static final String ANALYTICS_PREFERENCES = "EvbeRenAnalyticsPreferences";

    private ListUtils() {
    }

    /** The stored collector endpoint; "" until the analytics config has been fetched. */
    public static String getServerUrl() {
        Context context = OttApplication.appContext;
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(ANALYTICS_PREFERENCES, Context.MODE_PRIVATE);
        String url = prefs.getString("endpint", "");
        return url != null ? url : "";
    }

    /** URL of the analytics config (heartbeat rate and collector), from the app's SDK configs. */
    public static String getConfigUrl() {
        Configs configs = OttApi.getAppConfigs();
        String url = configs != null ? configs.getKlikkVideoAnalyticsUrl() : null;
        return url != null ? url : "";
    }

    /** Used when the analytics config cannot be read: the endpoint stored from an earlier config. */
    public static String defaultEndpoint() {
        return getServerUrl();
    }

    /**
     * An expiry date as "dd MMM yyyy". The server sends epoch time (seconds or milliseconds) as a
     * string; anything else is shown as sent.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        String value = date.trim();
        try {
            long time = Long.parseLong(value);
            if (time < 100000000000L) {
                time *= 1000L;
            }
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(time));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
