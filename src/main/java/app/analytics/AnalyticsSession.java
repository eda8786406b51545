/*
 * Builds analytics events for one playback session and queues them on the shared EventReporter.
 * normalizeParams fills in the caller's parameter map once and keeps it as requestParams.
 * sendEvent merges those values into each event, along with build and app details, the player's
 * state and a running counter. startSession sets the global ConfigLoader properties, starts the
 * reporter and stores the start task, after which events carry the session key. Events are queued
 * only while playSessionId is set, and the counter and heartbeat executor live in the process-wide
 * PeriodicReporter, so every session shares them. normalizeParams must run before sendEvent, and
 * startSession before anything is queued.
 */
package app.analytics;

import common.ListUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;

import app.analytics2.PeriodicReporter;

import analytics.events.EventPayload;
import analytics.events.EventReporter;

import callbacks.ResultListener;
import callbacks.SessionApi;

import app.executor.NamedThreadFactory;

import com.bumptech.glide.manager.ListenerActions;

import config.ConfigLoader;

import drm.session.MixedCallbackAdapter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * Analytics session that collects player events and queues them for reporting.
 * </p>
 */
public class AnalyticsSession implements SessionApi {

    /**
     * Used for lifecycle registration, both package version lookups and the Android ID fallback;
     * getCurrentVersion returns an empty version when it is null.
     */
    public Context context;
    public PlaybackTracker player;
    /**
     * Assigned only at the end of normalizeParams, to the caller's own map after it is filled in;
     * putDeviceInfo and putContentInfo read it, so sendEvent before normalizeParams would
     * dereference null.
     */
    public Map requestParams;
    /**
     * startSession logs this value read from the start task's owner, but it takes the aggregation
     * point property from ListUtils.getServerUrl instead.
     */
    public String serverUrl;
    /**
     * Sent as the auth token property and, once startTask is set, as SESSION_KEY in every event;
     * normalizeParams replaces it whenever the params carry a session key entry.
     */
    public String sessionKey;
    public ResultListener listener;
    /**
     * Assigned the shared EventReporter by startSession; sendEvent offers payloads to its queue,
     * so it must be set before any event is queued.
     */
    public EventReporter eventQueue;
    /**
     * Kept as text; the factory replaces it from preferences and forces "20" when the stored value
     * has fewer than two characters.
     */
    public String heartbeatInterval = "20";
    /**
     * Null until startSession runs; putSessionInfo adds SESSION_KEY only when it is set.
     */
    public ListenerActions startTask;
    /**
     * sendEvent queues nothing while it is null, and endPlayback clears it right after sending its
     * final event.
     */
    public Long playSessionId = null;    //to uniquely identify each play session within starting and ending
    public MixedCallbackAdapter heartbeatRunnable = new MixedCallbackAdapter(this, 15);
    /**
     * Written by ActivityLifecycleTracker; stays false when the session was built from a
     * non-Activity context.
     */
    public boolean inForeground = false;
    /**
     * Empty means no version has been cached yet; getCurrentVersion fills it on its first
     * successful lookup.
     */
    public String appVersionCache = "";
    /**
     * One-thread scheduled pool created with each session; PlaybackTracker.endPlayback shuts it
     * down and sets the field to null.
     */
    public ScheduledExecutorService heartbeatExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory(3));
    /**
     * A process-wide reporter, so its executor and event counter are common to every session; the
     * lifecycle tracker and endPlayback both stop its executor.
     */
    public final PeriodicReporter heartbeatState = PeriodicReporter.INSTANCE;

    /**
     * Static, so that only the tracker of the most recently built Activity-backed session stays
     * registered.
     */
    private static Application.ActivityLifecycleCallbacks registeredTracker;

    public AnalyticsSession(Context context, PlaybackTracker player) {
        this.context = context;
        this.player = player;
        // Lifecycle tracking only works with an Activity context; with any other context
        // inForeground stays false. Each Activity-backed session replaces the tracker registered
        // by the previous one.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            Application application = activity.getApplication();
            if (registeredTracker != null) {
                application.unregisterActivityLifecycleCallbacks(registeredTracker);
            }
            registeredTracker = new ActivityLifecycleTracker(this);
            application.registerActivityLifecycleCallbacks(registeredTracker);
        }
    }

    /**
     * Adds the fixed analytics version "v2", the cached app version, and the player's current
     * audio track and bit rate; a bit rate of -1 is sent as the text "-1".
     */
    public final void putAppInfo(Map event) {
        event.put(AnalyticsParam.ANALYTICS_VERSION.getParamKey(), "v2");
        event.put(AnalyticsParam.APP_VERSION.getParamKey(), getCurrentVersion());
        event.put(AnalyticsParam.AUDIOTRACK_NAME.getParamKey(), player.audioTrack);
        event.put(AnalyticsParam.BIT_RATE.getParamKey(), String.valueOf(player.bitRate));
    }

    /**
     * OS version, brand and model come straight from Build. The other six fields come from
     * requestParams through valueOrDefault, so a missing or empty entry is sent as "-1". Requires
     * normalizeParams to have run.
     */
    public final void putDeviceInfo(Map event) {
        event.put(AnalyticsParam.DEVICE_OS_VERSION.getParamKey(), Build.VERSION.RELEASE);
        event.put(AnalyticsParam.DEVICE_BRAND.getParamKey(), Build.MANUFACTURER);
        event.put(AnalyticsParam.DEVICE_MODEL.getParamKey(), Build.MODEL);
        event.put(AnalyticsParam.DEVICE_TYPE.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.DEVICE_TYPE.getParamKey())));
        event.put(AnalyticsParam.DEVICE_CLIENT.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.DEVICE_CLIENT.getParamKey())));
        event.put(AnalyticsParam.BOX_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.BOX_ID.getParamKey())));
        event.put(AnalyticsParam.DEVICE_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.DEVICE_ID.getParamKey())));
        event.put(AnalyticsParam.DATA_TYPE.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.DATA_TYPE.getParamKey())));
        event.put(AnalyticsParam.DATA_KEY.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.DATA_KEY.getParamKey())));
    }

    /**
     * The counter lives in the shared heartbeatState and is created on first use. A reset sets it
     * to 0 before the increment, so the resetting event carries 1 and the next two events carry 2
     * and 3.
     */
    public final void putEventCounter(Map event, boolean reset) {
        if (reset) {
            if (heartbeatState.counter == null) {
                heartbeatState.counter = new AtomicInteger(0);
            }
            heartbeatState.counter.set(0);
        }
        // Also covers a non-resetting call after endPlayback has dropped the counter, which
        // restarts the numbering at 1.
        if (heartbeatState.counter == null) {
            heartbeatState.counter = new AtomicInteger(0);
        }
        event.put(AnalyticsParam.EVENT_COUNTER.getParamKey(), String.valueOf(heartbeatState.counter.incrementAndGet()));
    }

    /**
     * Same pattern as putDeviceInfo: each value is looked up in requestParams and defaulted to
     * "-1".
     */
    public final void putContentInfo(Map event) {
        event.put(AnalyticsParam.PRODUCT_NAME.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.PRODUCT_NAME.getParamKey())));
        event.put(AnalyticsParam.VENDOR_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.VENDOR_ID.getParamKey())));
        event.put(AnalyticsParam.USER_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.USER_ID.getParamKey())));
        event.put(AnalyticsParam.CONTENT_TYPE.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.CONTENT_TYPE.getParamKey())));
        event.put(AnalyticsParam.CHANNEL_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.CHANNEL_ID.getParamKey())));
        event.put(AnalyticsParam.PROGRAM_ID.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.PROGRAM_ID.getParamKey())));
        event.put(AnalyticsParam.EPG_START_TIME.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.EPG_START_TIME.getParamKey())));
        event.put(AnalyticsParam.EPG_END_TIME.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.EPG_END_TIME.getParamKey())));
        event.put(AnalyticsParam.IS_PROMOTIONAL.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.IS_PROMOTIONAL.getParamKey())));
        event.put(AnalyticsParam.VOD_STREAM_POSITION.getParamKey(), valueOrDefault((String) requestParams.get(AnalyticsParam.VOD_STREAM_POSITION.getParamKey())));
    }

    public final void putSessionInfo(Map event) {
        // The play session key is added only while a play session id is held; the timestamp is
        // wall-clock milliseconds at the moment the event is assembled.
        if (playSessionId != null && !"".equals(playSessionId)) {
            event.put(AnalyticsParam.PLAY_SESSION_KEY.getParamKey(), String.valueOf(playSessionId));
        }
        event.put(AnalyticsParam.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        // SESSION_KEY is added only after startSession has stored startTask. It is read from the
        // session cast out of startTask.owner, not from this.sessionKey.
        if (startTask != null) {
            event.put(AnalyticsParam.SESSION_KEY.getParamKey(), String.valueOf(((AnalyticsSession) startTask.owner).sessionKey));
        }
    }

    /**
     * Returns the value unchanged when it has at least one character, otherwise "-1"; for example
     * null and "" both give "-1", while "0" stays "0".
     */
    public String valueOrDefault(String value) {
        if (value != null) {
            return (value.length() > 0) ? value : "-1";
        } else {
            return "-1";
        }
    }

    // Falls back to the device's Android ID when no value is given
    private String valueOrDefault(String value, Context context) {
        // A non-empty value is returned as given. Any exception from the lookup, such as one from
        // a null context, gives "-1".
        try {
            if (value == null || value.length() <= 0) {
                value = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
        } catch (Exception e) {
            value = "-1";
        }
        return value;
    }

    /**
     * Fills the caller's map in place, in a fixed order: event type, session info, app info,
     * device info, player state, counter, then content info. The counter advances even when the
     * event is not queued.
     */
    public final void sendEvent(AnalyticsEvent eventType, Map event) {
        event.put(AnalyticsEvent.EVENT_TYPE.getParamKey(), eventType.getParamKey());
        putSessionInfo(event);
        putAppInfo(event);
        putDeviceInfo(event);
        event.put(AnalyticsParam.PLAYER_STATE.getParamKey(), player.describeState());
        // Event type key "1" starts a new count, so that event is numbered 1.
        if (eventType.getParamKey().equalsIgnoreCase("1")) {
            putEventCounter(event, true);//reset counter
        } else {
            putEventCounter(event, false);
        }
        putContentInfo(event);
        // Only events raised while a play session id is set reach the queue. The payload map gets
        // the occurrence time first and then a copy of every event entry, so the occurrence time
        // stays first in iteration order.
        if (playSessionId != null) {
            LinkedHashMap payloadParams = new LinkedHashMap<>();
            EventPayload payload = new EventPayload(payloadParams, null);
            payloadParams.put(AnalyticsEvent.EVENT_OCCURENCE_TIME.getParamKey(), String.valueOf(System.currentTimeMillis()));
            payloadParams.putAll(event);
            eventQueue.eventQueue.offer(payload);
            AnalyticsEvent.fromParamKey((String) payloadParams.get(AnalyticsEvent.EVENT_TYPE.getParamKey()));
        }
    }

    public final ListenerActions createStartTask() {
        ListenerActions task = new ListenerActions(
                this, 23);
        return task;
    }

    /**
     * Order matters: the global properties are set and the shared reporter started before
     * startTask is stored, and only the stored task makes putSessionInfo add SESSION_KEY. The
     * player's position fields and state are reset here too. The task's owner must be an
     * AnalyticsSession, because its server URL and session key are read through a cast.
     */
    public final void startSession(ListenerActions contentNegotiator) {
        if (!ConfigLoader.loggingDisabled) {
            Log.e("Analytics", new StringBuilder("url").append(((AnalyticsSession) contentNegotiator.owner).serverUrl).toString());
        }
        String serverUrl = ListUtils.getServerUrl();
        // Both properties live in the shared ConfigLoader.properties, so each later session
        // overwrites them for all sessions.
        ConfigLoader.properties.setProperty("server.aggregation.point", serverUrl);
        ConfigLoader.properties.setProperty("agent.auth.token", ((AnalyticsSession) contentNegotiator.owner).sessionKey);

        eventQueue = EventReporter.INSTANCE;
        eventQueue.start();
        player.reset();
        startTask = contentNegotiator;
    }

    /**
     * Normalizes the caller's map in place and then keeps it as requestParams, so later changes
     * the caller makes to that map show up in events.
     */
    public void normalizeParams(Map params) {
        Properties properties = ConfigLoader.properties;
        // The analytics id property is written first, defaulted to "-1" when the entry is absent
        // or empty.
        properties.setProperty("agent.analytics.id", valueOrDefault((String) params.get(AnalyticsParam.ANALYTICS_ID.getParamKey())));
        if (eventQueue != null) {
            properties.getProperty("agent.analytics.id");
        }


        // A present SESSION_KEY entry, even one mapped to null, replaces sessionKey (null becomes
        // "-1"). It then starts a session at once, before requestParams is assigned.
        if (params.containsKey(AnalyticsParam.SESSION_KEY.getParamKey())) {
            this.sessionKey = valueOrDefault((String) params.get(AnalyticsParam.SESSION_KEY.getParamKey()));
            startSession(createStartTask());
        }

        params.put(AnalyticsParam.IS_SUBSCRIBED.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.IS_SUBSCRIBED.getParamKey())));
        params.put(AnalyticsParam.SEASON_NUMBER.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.SEASON_NUMBER.getParamKey())));
        params.put(AnalyticsParam.PARTNER_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.PARTNER_ID.getParamKey())));
        params.put(AnalyticsParam.PARTNER_NAME.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.PARTNER_NAME.getParamKey())));
        params.put(AnalyticsParam.METADATA_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.METADATA_ID.getParamKey())));
        params.put(AnalyticsParam.COUNTRY.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.COUNTRY.getParamKey())));
        params.put(AnalyticsParam.STATE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.STATE.getParamKey())));
        params.put(AnalyticsParam.CITY.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.CITY.getParamKey())));
        params.put(AnalyticsParam.AD_TYPE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.AD_TYPE.getParamKey())));
        params.put(AnalyticsParam.CHANNEL_NAME.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.CHANNEL_NAME.getParamKey())));
        params.put(AnalyticsParam.PROGRAM_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.PROGRAM_ID.getParamKey())));
        params.put(AnalyticsParam.CHANNEL_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.CHANNEL_ID.getParamKey())));
        params.put(AnalyticsParam.PROGRAM_NAME.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.PROGRAM_NAME.getParamKey())));
        params.put(AnalyticsParam.SUB_CATEGORY.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.SUB_CATEGORY.getParamKey())));
        params.put(AnalyticsParam.AUTO_PLAY.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.AUTO_PLAY.getParamKey())));
        params.put(AnalyticsParam.ANALYTICS_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.ANALYTICS_ID.getParamKey())));


        params.put(AnalyticsParam.VENDOR_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.VENDOR_ID.getParamKey())));
        params.put(AnalyticsParam.ATTRIBUTE1.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.ATTRIBUTE1.getParamKey())));
        params.put(AnalyticsParam.ATTRIBUTE2.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.ATTRIBUTE2.getParamKey())));
        params.put(AnalyticsParam.ATTRIBUTE3.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.ATTRIBUTE3.getParamKey())));
        params.put(AnalyticsParam.INTERNET_PROVIDER.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.INTERNET_PROVIDER.getParamKey())));
        params.put(AnalyticsParam.STREAM_URL.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.STREAM_URL.getParamKey())));
        params.put(AnalyticsParam.LANGUAGE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.LANGUAGE.getParamKey())));
        params.put(AnalyticsParam.NAVIGATION_FROM.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.NAVIGATION_FROM.getParamKey())));
        // BOX_ID is the only entry that falls back to the device's Android ID rather than to "-1".
        params.put(AnalyticsParam.BOX_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.BOX_ID.getParamKey()), context));
        // STREAM_URL was defaulted above, so a missing URL arrives here as "-1" and maps to
        // "others".
        params.put(AnalyticsParam.CONTENT_DELIVERY_NETWORK.getParamKey(), getContentDeliveryNetwork(valueOrDefault((String) params.get(AnalyticsParam.STREAM_URL.getParamKey()))));
        String versionName;
        // Unlike getCurrentVersion, this lookup ignores the cache, and a failed lookup stores an
        // empty version, not "-1".
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        params.put(AnalyticsParam.APP_VERSION.getParamKey(), versionName);
        params.put(AnalyticsParam.USER_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.USER_ID.getParamKey())));
        params.put(AnalyticsParam.DEVICE_CLIENT.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.DEVICE_CLIENT.getParamKey())));
        params.put(AnalyticsParam.EPISODE_NUMBER.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.EPISODE_NUMBER.getParamKey())));
        params.put(AnalyticsParam.DEVICE_ID.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.DEVICE_ID.getParamKey())));
        params.put(AnalyticsParam.DEVICE_TYPE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.DEVICE_TYPE.getParamKey())));
        params.put(AnalyticsParam.CONTENT_TYPE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.CONTENT_TYPE.getParamKey())));
        params.put(AnalyticsParam.PRODUCT_NAME.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.PRODUCT_NAME.getParamKey())));
        params.put(AnalyticsParam.VIDEO_LIST.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.VIDEO_LIST.getParamKey())));
        params.put(AnalyticsParam.CLIENT_IP.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.CLIENT_IP.getParamKey())));
        params.put(AnalyticsParam.GENRE.getParamKey(), valueOrDefault((String) params.get(AnalyticsParam.GENRE.getParamKey())));
        this.requestParams = params;
    }

    /**
     * Case-sensitive substring checks in a fixed order, where the first match wins. For example, a
     * URL containing both "akamai" and "lime" gives "akamai", one with only "lime" gives
     * "limelight", and one with neither gives "others".
     */
    private String getContentDeliveryNetwork(String streamUrl) {
        String cdn = "akamai";
        if (streamUrl.contains("akamai")) {
            cdn = "akamai";
        } else if (streamUrl.contains("lime")) {
            cdn = "limelight";
        } else if (streamUrl.contains("bitgravity")) {
            cdn = "bitgravity";
        } else {
            cdn = "others";
        }

        return cdn;
    }

    /**
     * Returns an empty string when there is no context. With an empty cache it reads the package's
     * version name and caches it; otherwise it returns the cached value. A missing package is
     * printed and yields an empty string, so the next call looks it up again.
     */
    private String getCurrentVersion() {
        String versionName = "";

        if (null == context) {
            return versionName;
        }
        if (appVersionCache.length() == 0) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
                this.appVersionCache = versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            versionName = this.appVersionCache;
        }
        return versionName;
    }
}
