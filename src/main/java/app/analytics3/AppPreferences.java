/*
 * Keeps app settings in one private SharedPreferences file named App_Preferences, behind a lazily
 * created singleton. Readers fall back to an empty string or false when a key is absent, and every
 * writer, whatever its name, ends in an edit followed by apply. The file handle lives in a static
 * field that the constructor sets, so the static readers depend on an instance having been created
 * first. getFilterTitleByCode searches the SDK's language filter list instead of this file.
 */
package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberen.ottsdk.model.Filter;

import java.util.List;

public class AppPreferences {
    public static SharedPreferences preferences;
    public static volatile AppPreferences instance;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("App_Preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field means only the first caller's context is used;
     * later contexts are ignored once the instance exists.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getString right after this call sees the new value.
     */
    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Compares trimmed codes ignoring case and returns the first match's title, so ' AB ' finds an
     * item coded 'ab'. A null or empty code, a null item list or no match all give an empty
     * string.
     */
    public static String getFilterTitleByCode(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        } else {
            List<Filter.FilterItem> filterItems = OttApi.getPreferenceManager().getLanguagesFilterList().getFilterItems();
            if (filterItems != null) {
                for (Filter.FilterItem item : filterItems) {
                    if (item != null && item.getCode() != null && item.getCode().trim().equalsIgnoreCase(code.trim())) {
                        return item.getTitle();
                    }
                }

                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * Needs an AppPreferences to have been constructed, since preferences is only set in the
     * constructor.
     */
    public static String getTrackCode() {
        return preferences.getString("TrackCode", "");
    }

    public static String getVideoQuality() {
        return preferences.getString("VideoQuality", "");
    }

    /** The same writes under the other names callers use. */
    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void setString(String key, String value) {
        putString2(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        putBoolean2(key, value);
    }

    public void put(String key, Boolean value) {
        putBoolean2(key, value);
    }

    public void putValue(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void savePreference(String key, Boolean value) {
        putBoolean2(key, value);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putLong2(String key, long value) {
        putLong(key, value);
    }

    /** Stored under the key getVideoQuality reads. */
    public void setSelectedQualityCode(String code) {
        putString2("VideoQuality", code);
    }

    /** Stored under the key the video quality list (MultiTypeAdapter) reads to mark the chosen row. */
    public void setSelectedQualityText(String text) {
        putString2("VideoQualityText", text);
    }

}
