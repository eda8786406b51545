/*
 * Turns the configured device into a platform label and sends simple analytics events. Each event
 * method except pushEvent starts from a fresh basic property map taken from AnalyticsProperties,
 * adds at most one key of its own, and sends it through AnalyticsTracker as tool 3. The instance
 * keeps no state of its own, so callers may use getInstance or a new object with the same effect.
 */
package app.analytics3;

import android.app.Activity;

import com.evberen.ottsdk.enums.Device;

import java.util.HashMap;
import java.util.Map;

import app.constants.ScreenType;

public class PlatformNames {

    public static PlatformNames instance;

    public PlatformNames() {
        new HashMap<>();
    }

    /**
     * Created on the first call and reused after that.
     */
    public static PlatformNames getInstance() {
        if (instance == null) {
            instance = new PlatformNames();
        }
        return instance;
    }

    /**
     * Returns null for unlisted device types. The set-top box name here is "Stbbox", while
     * AnalyticsProperties uses "stbbox".
     */
    public static String getPlatformName() {
        // Stays null when no branch below matches the device.
        String platformName = null;
        // An Amazon manufacturer gives FIRETV in AppConfig and so "FireTV" here; any other
        // manufacturer gives "AndroidTV".
        if (AppConfig.device == Device.FIRETV) {
            platformName = "FireTV";
        } else if (AppConfig.device == Device.ANDROIDTV) {
            platformName = "AndroidTV";
        } else if (AppConfig.device == Device.PATCHWALLTV) {
            platformName = "PatchWallTv";
        } else if (AppConfig.device == Device.STBBOX) {
            platformName = "Stbbox";
        }

        return platformName;
    }

    /** Reports a click on the given button label. */
    public void trackEvent(Activity activity, String buttonLabel) {
        // The screen name is the activity's simple class name, or an empty string when the
        // activity is null.
        AnalyticsTracker.trackClick(activity != null ? activity.getClass().getSimpleName() : "", buttonLabel);
    }

    public void trackWatchlistClick(Activity activity) {
        // The source key is added only when an activity is given, so a null activity sends the
        // basic properties alone.
        HashMap properties = AnalyticsProperties.getInstance().buildBasicProperties();
        if (activity != null) {
            properties.put("source", activity.getClass().getSimpleName());
        }
        AnalyticsTracker.trackEvent(3, "watchlist clicked", properties);
    }

    /** Reports that a user has signed in on this device. */
    public void markActivation(Activity activity) {
        HashMap properties = AnalyticsProperties.getInstance().buildBasicProperties();
        if (activity != null) {
            properties.put("source", activity.getClass().getSimpleName());
        }
        AnalyticsTracker.trackEvent(3, "activation", properties);
    }

    public void pushEvent(Map properties) {
        // The caller's map is sent as it is, without the basic properties that the other events
        // add.
        AnalyticsTracker.trackEvent(3, "user login", properties);
    }

    public void setPackage(String packageName) {
        HashMap properties = AnalyticsProperties.getInstance().buildBasicProperties();
        properties.put("package name", packageName);
        AnalyticsTracker.trackEvent(3, "package selected", properties);
    }

    public void trackRatingUpdate(String source) {
        HashMap properties = AnalyticsProperties.getInstance().buildBasicProperties();
        properties.put("source", source);
        AnalyticsTracker.trackEvent(3, "rating updated", properties);
    }

    public void pageView(ScreenType screenType) {
        HashMap properties = AnalyticsProperties.getInstance().buildBasicProperties();
        // String.valueOf writes a null screen type as "null".
        properties.put("screen", String.valueOf(screenType));
        AnalyticsTracker.trackEvent(3, "page viewed", properties);
    }
}
