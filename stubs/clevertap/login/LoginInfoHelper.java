// Stand-in for CleverTap's com.clevertap.android.sdk.login.LoginInfoProvider (the CleverTap SDK is
// not served), under the name the tree calls: the GUIDs cached per identifier ("key_value" -> GUID,
// a JSON object in the SDK's preferences). The stand-in keeps identifiers in plain text, so the
// SDK's CryptHandler (cryptHandler) is not used.
package login;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import util.SdkUtils;

public class LoginInfoHelper {

    private final Context context;
    private final CleverTapInstanceConfig config;
    private final DeviceInfo deviceInfo;
    private final Object cryptHandler;

    public LoginInfoHelper(Context context, CleverTapInstanceConfig config, DeviceInfo deviceInfo, Object cryptHandler) {
        this.context = context;
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.cryptHandler = cryptHandler;
    }

    private JSONObject cachedGuids() {
        String json = SdkUtils.getPreferences(context).getString(SdkUtils.storageKeyWithSuffix(config, "cachedGUIDsKey"), null);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                config.q.verbose(config.a, "Error reading guid cache: " + e);
            }
        }
        return new JSONObject();
    }

    /** The GUID cached for the identifier, or null. */
    public String getGuidForIdentifier(String key, String identifier) {
        if (key == null || identifier == null) {
            return null;
        }
        return cachedGuids().optString(key + "_" + identifier, null);
    }

    /** A device with no cached GUID has never been logged in. */
    public boolean isAnonymousDevice() {
        return cachedGuids().length() <= 0;
    }
}
