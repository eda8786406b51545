// Stand-in for CleverTap's com.clevertap.android.sdk.pushnotification.PushProviders (the CleverTap
// SDK is not served), under the name the tree calls: reads the push token cached for this account.
package pushproviders;

import android.content.Context;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import util.SdkUtils;

public class PushProviderManager {

    public final Context context;
    public final CleverTapInstanceConfig config;

    public PushProviderManager(Context context, CleverTapInstanceConfig config) {
        this.context = context;
        this.config = config;
    }

    /** The token cached for the type under this account, or null. */
    public String getCachedToken(PushChannelType type) {
        if (type != null) {
            String key = type.getTokenPrefKey();
            if (!TextUtils.isEmpty(key)) {
                String token = SdkUtils.getPreferences(context).getString(SdkUtils.storageKeyWithSuffix(config, key), null);
                config.q.verbose(config.b("PushProvider"), type + "getting Cached Token - " + token);
                return token;
            }
            config.q.verbose(config.b("PushProvider"), type + " Unable to find cached Token for type ");
        }
        return null;
    }
}
