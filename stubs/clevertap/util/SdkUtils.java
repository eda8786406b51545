// Stand-in for CleverTap's com.clevertap.android.sdk.StorageHelper (the CleverTap SDK is not
// served), under the name the tree calls: the SDK's shared preferences, with keys scoped to an
// account.
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

public final class SdkUtils {

    private static final String NAMESPACE = "WizRocket";

    private SdkUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE);
    }

    /** The key of one account's value: the same key under another account is another value. */
    public static String storageKeyWithSuffix(CleverTapInstanceConfig config, String key) {
        return key + ":" + config.a;
    }

    public static void persist(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
