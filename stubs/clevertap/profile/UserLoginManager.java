// Stand-in for CleverTap's com.clevertap.android.sdk.login.LoginController (the CleverTap SDK is not
// served), under the name the tree calls: what a user login works with, and the switch of the device
// to another user's profile (the cached GUID's, the custom CleverTap id's, or a new one). The SDK's
// CryptHandler (loginDependency) and ValidationResultStack (profileDependency) are handed on.
package profile;

import android.content.Context;

import com.clevertap.android.sdk.AnalyticsManager;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.DeviceInfo;

import java.util.Map;

public class UserLoginManager {

    public final Context context;
    public final CleverTapInstanceConfig config;
    public final DeviceInfo deviceInfo;
    public final AnalyticsManager profilePusher;
    public final Object loginDependency;
    public final Object profileDependency;
    public String cachedGuid;

    public UserLoginManager(Context context, CleverTapInstanceConfig config, DeviceInfo deviceInfo,
            AnalyticsManager profilePusher, Object cryptHandler, Object validationResultStack) {
        this.context = context;
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.profilePusher = profilePusher;
        this.loginDependency = cryptHandler;
        this.profileDependency = validationResultStack;
    }

    /** Moves the device onto another profile, then pushes the profile data onto it. */
    public void switchUserProfile(Map profile, String cacheGuid, String cleverTapId) {
        String oldId = deviceInfo.getDeviceId();
        if (cacheGuid != null) {
            deviceInfo.forceUpdateDeviceId(cacheGuid);
        } else if (cleverTapId != null) {
            deviceInfo.forceUpdateCustomCleverTapID(cleverTapId);
        } else {
            deviceInfo.forceNewDeviceId();
        }
        config.q.verbose(config.a, "asyncProfileSwitchUser: switched from " + oldId + " to " + deviceInfo.getDeviceId());
        if (profile != null) {
            profilePusher.pushProfile(profile);
        }
    }
}
