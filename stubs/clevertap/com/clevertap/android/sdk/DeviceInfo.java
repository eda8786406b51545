// Stand-in for CleverTap's com.clevertap.android.sdk.DeviceInfo (the CleverTap SDK is not served):
// only the device id of an account. Like the SDK it keeps the id in the SDK's preferences, makes a
// new one "__" + a random UUID, prefixes a custom id with "__h" and marks an unusable one "__i".
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.UUID;

import util.SdkUtils;

public class DeviceInfo {

    private static final String ERROR_PREFIX = "__i";
    private static final String CUSTOM_PREFIX = "__h";

    private final Context context;
    private final CleverTapInstanceConfig config;

    public DeviceInfo(Context context, CleverTapInstanceConfig config) {
        this.context = context;
        this.config = config;
    }

    /** The account's device id, made on first use. */
    public synchronized String getDeviceId() {
        String id = SdkUtils.getPreferences(context).getString(SdkUtils.storageKeyWithSuffix(config, "deviceId"), null);
        return id != null ? id : forceNewDeviceId();
    }

    /** True when the id was made because a custom id could not be used. */
    public boolean isErrorDeviceId() {
        return getDeviceId().startsWith(ERROR_PREFIX);
    }

    public synchronized void forceUpdateDeviceId(String id) {
        SdkUtils.persist(SdkUtils.getPreferences(context).edit().putString(SdkUtils.storageKeyWithSuffix(config, "deviceId"), id));
    }

    public String forceNewDeviceId() {
        String id = "__" + UUID.randomUUID().toString().replace("-", "");
        forceUpdateDeviceId(id);
        return id;
    }

    /** A custom id of 1 to 64 allowed characters becomes the device id; any other gives an error id. */
    public void forceUpdateCustomCleverTapID(String cleverTapId) {
        if (cleverTapId != null && cleverTapId.matches("[=|<>;+.A-Za-z0-9()!:$@_-]{1,64}")) {
            forceUpdateDeviceId(CUSTOM_PREFIX + cleverTapId);
        } else {
            config.q.info(config.a, "Attempted to set invalid custom CleverTap ID - " + cleverTapId + ", falling back to default error CleverTap ID");
            forceUpdateDeviceId(ERROR_PREFIX + UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
