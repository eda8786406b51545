/*
 * Runs login-related work chosen by taskKind; call always delegates to runTask and returns null,
 * whatever the kind. Kind 0 flushes an event queue synchronously for the given channel. Kind 1
 * handles a user login: it scans the identity map for a profile key whose value maps to a known
 * GUID, then either pushes the map onto the current profile or switches to another profile. Other
 * kinds compare a push token with the one cached for its channel and persist it when it differs.
 */
package push.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.worker.DebugLog;

import ld.GlidePriority;

import login.LoginInfoHelper;

import profile.ProfileKeyChecker;
import profile.UserLoginManager;

import pushproviders.PushChannelType;
import pushproviders.PushProviderManager;

import util.SdkUtils;

public class LoginTask implements Callable {

    /**
     * Picks the branch in runTask; owner, payload and argument are cast differently per branch,
     * for example to an EventQueue, an EventChannel and a Context for kind 0.
     */
    public final int taskKind;
    public final Object owner;
    public final Object payload;
    public final Object argument;

    public LoginTask(Object owner, Object payload, Object argument, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (taskKind) {
            case 0:
                runTask();
                return null;
            case 1:
                runTask();
                return null;
            default:
                runTask();
                return null;
        }
    }


    /**
     * flag starts true and is reused by two branches: in kind 1 it records whether the identifier
     * search succeeded, and in the token branch whether the token is already cached.
     */
    public Void runTask() {
        int kind = this.taskKind;
        boolean flag = true;

        switch (kind) {
            case 0:
                // Only the log message depends on the channel; the flush below is the same for
                // both.
                if ((EventChannel) this.payload == EventChannel.PUSH_NOTIFICATION_VIEWED) {
                    EventQueue owner = (EventQueue) this.owner;
                    owner.logger.verbose(owner.config.a, "Pushing Notification Viewed event onto queue flush sync");
                } else {
                    EventQueue owner = (EventQueue) this.owner;
                    owner.logger.verbose(owner.config.a, "Pushing event onto queue flush sync");
                }

                EventQueue owner2 = (EventQueue) this.owner;
                Context ctx = (Context) this.argument;
                EventChannel evt = (EventChannel) this.payload;
                owner2.flushQueueSync(ctx, evt, null);
                break;

            case 1:
                UserLoginManager owner3 = (UserLoginManager) this.owner;
                Map eventDataMap = (Map) this.payload;
                String fromSource = (String) this.argument;

                Objects.requireNonNull(owner3);

                // A null map, or a device with no ID below, makes the login a no-op.
                if (eventDataMap != null) {
                    try {
                        String currentGuid = owner3.deviceInfo.getDeviceId();
                        if (currentGuid != null) {
                            LoginInfoHelper helperById = new LoginInfoHelper(owner3.context, owner3.config,
                                    owner3.deviceInfo, owner3.loginDependency);
                            ProfileKeyChecker profileHandler = GlidePriority.createProfileHandler(owner3.context, owner3.config,
                                    owner3.deviceInfo, owner3.profileDependency);
                            Iterator iterator = eventDataMap.keySet().iterator();
                            boolean anyMapped = false;

                            // flag stays true when a cached GUID ends the search, otherwise it tells whether any identifier was given
                            while (true) {
                                if (!iterator.hasNext()) {
                                    flag = anyMapped;
                                    break;
                                }

                                String key = (String) iterator.next();
                                Object value = eventDataMap.get(key);

                                // Keys that are not profile keys are ignored and do not count as
                                // identifiers.
                                if (profileHandler.isProfileKey(key)) {
                                    try {

                                        String strVal = null;
                                        if (value != null) {
                                            strVal = value.toString();
                                        }
                                        // Null or empty values are skipped without counting, so a
                                        // map holding only {"Phone": ""} ends the loop with flag
                                        // false.
                                        boolean mismatch = strVal == null || strVal.length() <= 0;

                                        if (mismatch) {
                                            continue;
                                        }
                                        try {
                                            // Each lookup overwrites cachedGuid, so after a full
                                            // scan it holds the result of the last key looked up,
                                            // possibly null.
                                            String mappedGuid = helperById.getGuidForIdentifier(key, strVal);
                                            owner3.cachedGuid = mappedGuid;

                                            if (mappedGuid != null) {
                                                // A found GUID ends the while loop at once, leaving
                                                // flag true and cachedGuid set to that GUID.
                                                break;
                                            }
                                        } catch (Throwable ignored) {

                                        }
                                    } catch (Throwable ignored) {
                                        continue;
                                    }

                                    anyMapped = true;
                                }
                            }

                            // Unless the device ID is in its error state, a login with no usable
                            // identifier, or from an anonymous device, is pushed onto the current
                            // profile; with an erroring device ID this shortcut is skipped and the
                            // GUID checks below decide.
                            if (!owner3.deviceInfo.isErrorDeviceId() && (!flag || helperById.isAnonymousDevice())) {
                                owner3.config.d().debug(owner3.config.a,
                                        "onUserLogin: no identifier provided or device is anonymous, pushing on current user profile");
                                owner3.profilePusher.pushProfile(eventDataMap);
                                return null;
                            }
                            String mappedGuid1 = owner3.cachedGuid;
                            // The identifier belongs to this device, so no switch is needed.
                            if (mappedGuid1 != null && mappedGuid1.equals(currentGuid)) {
                                owner3.config.d().debug(owner3.config.a, "onUserLogin: " + eventDataMap.toString() + " maps to current device id " + currentGuid + " pushing on current profile");
                                owner3.profilePusher.pushProfile(eventDataMap);
                                return null;
                            }
                            DebugLog logger = owner3.config.d();
                            String accountId = owner3.config.a;
                            String cachedGuid = owner3.cachedGuid;
                            logger.verbose(accountId, "onUserLogin: queuing reset profile for " + eventDataMap
                                    + " with Cached GUID " + (cachedGuid == null ? "NULL" : cachedGuid));
                            // Otherwise the profile is switched; cachedGuid may be null here, for
                            // an identifier with no known GUID.
                            owner3.switchUserProfile(eventDataMap, owner3.cachedGuid, fromSource);
                            return null;
                        }
                    } catch (Throwable err) {
                        owner3.config.d().verbose(owner3.config.a,
                                "onUserLogin failed", err);
                    }
                }
                break;

            default:
                PushProviderManager providerOwner = (PushProviderManager) this.owner;
                String token = (String) this.payload;
                PushChannelType type = (PushChannelType) this.argument;
                boolean existsFlag = false;
                Objects.requireNonNull(providerOwner);
                // A match needs a non-empty token, a non-null type and case-insensitive equality
                // with the cached token; for example "ABC" matches a cached "abc".
                if (!TextUtils.isEmpty(token) && type != null && token.equalsIgnoreCase(providerOwner.getCachedToken(type))) {
                    existsFlag = true;
                }
                flag = existsFlag;

                // The status is logged only when a channel type is given.
                if (type != null) {
                    CleverTapInstanceConfig cfg = providerOwner.config;
                    StringBuilder sb = new StringBuilder();
                    sb.append(type);
                    sb.append("Token Already available value: ");
                    sb.append(flag);
                    cfg.q.verbose(cfg.b("PushProvider"), sb.toString());
                }

                if (!flag) {
                    String newToken = ((PushChannelType) this.argument).getTokenPrefKey();
                    // An empty preference key stores nothing.
                    if (!TextUtils.isEmpty(newToken)) {
                        SharedPreferences prefs = SdkUtils.getPreferences(providerOwner.context);
                        // The stored key combines the channel's preference key with the instance
                        // config, and the edit is persisted before the success message is logged.
                        String tokenKey = SdkUtils.storageKeyWithSuffix(providerOwner.config, newToken);
                        String tokenValue = (String) this.payload;
                        SdkUtils.persist(prefs.edit().putString(tokenKey, tokenValue));
                        PushProviderManager self = (PushProviderManager) this.owner;
                        CleverTapInstanceConfig cfg2 = self.config;
                        StringBuilder msb = new StringBuilder();
                        msb.append((PushChannelType) this.argument);
                        msb.append("Cached New Token successfully ");
                        msb.append((String) this.payload);
                        cfg2.q.verbose(cfg2.b("PushProvider"), msb.toString());
                    }
                }
                break;
        }

        return null;
    }
}
