package ld;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle hook of the analytics client, registered once by the application
 * (registered guards against a second registration): it keeps the activity in the foreground in
 * current, null while none is.
 */
public final class GlidePriority {
    public static boolean registered = false;
    public static Activity current = null;

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    current = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (current == activity) {
                        current = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (current == activity) {
                        current = null;
                    }
                }
            };

    private GlidePriority() {
    }

    /**
     * The profile keys that identify a user (CleverTap's IdentityRepoFactory): those stored for the
     * account, else Identity and Email.
     */
    public static profile.ProfileKeyChecker createProfileHandler(android.content.Context context,
            com.clevertap.android.sdk.CleverTapInstanceConfig config, com.clevertap.android.sdk.DeviceInfo deviceInfo,
            Object validationResultStack) {
        String stored = util.SdkUtils.getPreferences(context)
                .getString(util.SdkUtils.storageKeyWithSuffix(config, "SP_KEY_PROFILE_IDENTITIES"), "");
        return stored.isEmpty() ? new profile.ProfileKeyChecker("Identity", "Email")
                : new profile.ProfileKeyChecker(stored.split(","));
    }
}
