// Stand-in for CleverTap's com.clevertap.android.sdk.StorageHelper and JsonUtil (the CleverTap SDK
// is not served), under the name the tree calls: the SDK's shared preferences, with keys scoped to
// an account, and JSON objects read into maps.
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /** The object's members as a map; nested objects and arrays become maps and lists. */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
