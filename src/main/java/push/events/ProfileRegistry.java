/*
 * Holds either the five Providers that get uses to build a DefaultScheduler, or per-ad playback
 * state and ad sessions, depending on which of three constructors filled its untyped fields. In
 * the ad form, addSession and putProfile fill two maps keyed by session key and ad ID, getProfile
 * reads the states back, and drainState releases every session, returns a snapshot of the states
 * and clears both maps; the four-argument constructor can rebuild the states from such a snapshot.
 * The map methods need an instance from that constructor, and get needs one from the Provider
 * constructor.
 */
package push.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.common.collect.ImmutableMap;

import adinsertion.AdInsertionOptions;
import adinsertion.AdSessionHolder;
import adinsertion.BaseFragment;
import adinsertion.DetailsFragment2;
import adinsertion.FifteenMinuteTimerToken;
import adinsertion.PartnerAdapter;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import app.worker.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import core.CategoryAdapter;
import core.FocusChangeListener;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import util.SdkUtils;

import app.dispatch.AppComponents;

public class ProfileRegistry implements Provider {
    public final Object profiles;
    public final Object sessionMap;

    public final Object executorProvider;
    public final Object appContext;
    /**
     * Unlike the other fields it is not final; drainState sets it to null and the four-argument
     * constructor never assigns it.
     */
    public Object cachedResult;

    /**
     * Arguments land in fields by position for get: the backend supplier goes to sessionMap, the
     * planner to appContext, the repository to profiles and the store to cachedResult.
     */
    public ProfileRegistry(Provider executorSupplier, Provider backendSupplier, Provider plannerSupplier, Provider repositorySupplier, Provider storeSupplier) {
        this.executorProvider = executorSupplier;
        this.sessionMap = backendSupplier;
        this.appContext = plannerSupplier;
        this.profiles = repositorySupplier;
        this.cachedResult = storeSupplier;
    }

    /**
     * An existing holder under the same session key is replaced.
     */
    public void addSession(FifteenMinuteTimerToken fifteenMinuteTimerToken, PartnerAdapter partnerAdapter, AdsLoader adsLoader) {
        ((Map)sessionMap).put(fifteenMinuteTimerToken.sessionKey, new AdSessionHolder(fifteenMinuteTimerToken, partnerAdapter, adsLoader, null));
    }

    public AdPlaybackState getProfile(String adsId) {
        AdPlaybackState entry = (AdPlaybackState) ((Map)profiles).get(adsId);
        // An unknown ID gives AdPlaybackState.NONE, never null.
        return entry == null ? AdPlaybackState.NONE : entry;
    }

    public Map toEventMap(JSONObject json) {
        // Both keys must be present, but only evtData is converted; a missing key, a non-object
        // evtData or a failed conversion yields a new empty map.
        if (json.has("evtName") && json.has("evtData")) {
            try {
                return SdkUtils.toMap(json.getJSONObject("evtData"));
            } catch (JSONException e) {
                DebugLog.log("Could not convert JSONObject to Map - " + e.getMessage());
            }
        }
        return new HashMap();
    }

    public BaseFragment drainState() {
        Iterator it = ((Map)sessionMap).values().iterator();
        while (it.hasNext()) {
            AdSessionHolder holder = (AdSessionHolder) it.next();
            PartnerAdapter partnerAdapter = holder.player;
            partnerAdapter.callbacks.clear();
            partnerAdapter.pendingRequest = null;
            partnerAdapter.items = ImmutableMap.of();
            partnerAdapter.currentSource = null;
            partnerAdapter.activeSession = null;
            holder.adsLoader.release();
            holder.source.setStreamController(null);
        }
        // The states are copied into the returned snapshot before the maps are cleared, so they
        // survive the reset.
        BaseFragment state = new BaseFragment(ImmutableMap.copyOf((Map)profiles));
        ((Map)profiles).clear();
        ((Map)sessionMap).clear();
        cachedResult = null;
        return state;
    }
    public ProfileRegistry(Context appContext, CleverTapInstanceConfig config, CategoryAdapter categoryAdapter, FocusChangeListener focusChangeListener, AppComponents appComponents) {
        this.appContext = appContext;
        this.sessionMap = config;
        this.profiles = focusChangeListener;
        this.cachedResult = appComponents;
        this.executorProvider = categoryAdapter;
    }
    public ProfileRegistry(Context context, DetailsFragment2 detailsFragment2, BaseFragment baseFragment, AdInsertionOptions options) {
        this.appContext = context.getApplicationContext();
        this.executorProvider = detailsFragment2;
        this.sessionMap = new HashMap();
        this.profiles = new HashMap();
        // Only the snapshot's playback states are restored; the session map starts empty.
        Iterator it = baseFragment.adStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ((Map) profiles).put((String) entry.getKey(), (AdPlaybackState) entry.getValue());
        }
    }


    public void putProfile(String adsId, AdPlaybackState entry) {
        ((Map)profiles).put(adsId, entry);
    }
    @Override
    public Object get() {
        // Every call resolves each provider again and returns a new scheduler; nothing is cached
        // in cachedResult.
        return new DefaultScheduler((Executor) ((Provider) this.executorProvider).get(), (BackendRegistry) ((Provider) this.sessionMap).get(), (WorkScheduler) ((Provider) this.appContext).get(), (EventStore) ((Provider) this.profiles).get(), (SynchronizationGuard) ((Provider) this.cachedResult).get());
    }
}
