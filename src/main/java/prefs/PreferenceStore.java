package prefs;

import android.content.Context;

/** Writes one string value into the named SharedPreferences file, asynchronously. */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static void save(Context context, String preferencesName, String key, String value) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
