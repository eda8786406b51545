package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.HashMap;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import playback.Config;
import support.ArrayFactory;

/**
 * The app's shared helpers that its code (app and SDK) calls: debug log lines, string joins, a
 * two-entry parameter map, the SDK's Retrofit service lookup and its error-callback path, the
 * analytics tracker, and the values of the feed player mode.
 */
public final class SharedHelpers {

    private SharedHelpers() {
    }

    /** Logs prefix + value under tag. */
    public static void logDebug(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logSdkDebug(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logDebugInt(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Appends value to message and logs the line under tag. */
    public static void appendAndLog(Object value, StringBuilder message, String tag) {
        message.append(value);
        Log.d(tag, message.toString());
    }

    /** Logs message at level ("v", "d", "i", "w", "e") through builder, under the logger's class name. */
    public static void logAtLevel(StringBuilder builder, String level, String message, Object logger) {
        builder.append(level);
        builder.append(message);
        String tag = logger != null ? logger.getClass().getSimpleName() : "a0";
        int priority;
        switch (level == null ? "" : level) {
            case "v":
                priority = Log.VERBOSE;
                break;
            case "i":
                priority = Log.INFO;
                break;
            case "w":
                priority = Log.WARN;
                break;
            case "e":
                priority = Log.ERROR;
                break;
            default:
                priority = Log.DEBUG;
                break;
        }
        Log.println(priority, tag, builder.toString());
    }

    /** a + b + c. */
    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    /** A parameter map holding the two given entries. */
    public static HashMap mapOf(String key1, Object value1, String key2, Object value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** The values (1-based) of the feed player modes that Config.mode takes. */
    public static int[] feedPlayerModeValues() {
        return ArrayFactory.sequence(Config.MODE_COUNT);
    }

    /** An SDK Error with the given code; the caller sets its message. */
    public static Error errorWithCode(int code) {
        Error error = new Error();
        error.setCode(code);
        return error;
    }

    /** The Retrofit service of the given API interface, from the SDK's RestAdapter. */
    public static <T> T createApiService(Context context, Class<T> service) {
        return RestAdapter.getInstance(context).getApiClient().create(service);
    }

    /** Sets error's message to the string resource and reports failed to the callback. */
    public static void reportFailure(Resources resources, int messageRes, Error error, UserManager.UserCallback callback, Error failed) {
        error.setMessage(resources.getString(messageRes));
        if (callback != null) {
            callback.onFailure(failed);
        }
    }

    /** The app's analytics event builder (content context and user properties). */
    public static AnalyticsProperties analyticsProperties() {
        return AnalyticsProperties.getInstance();
    }
}
