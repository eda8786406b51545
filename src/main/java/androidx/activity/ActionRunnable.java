package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PostedRunnable;
import androidx.leanback.widget.BaseGridView;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.Device;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.DeviceHolder;
import app.analytics3.PlatformNames;

import clearcut.UpdateArgs;
import clearcut.UpdateScheduler;
import clearcut.UpdateTask;

import collection.IntMap;

import compat.RecreateCallbacks;
import compat.Recreator;
import compat.TransactionTask;

import controls.UiController;

import events.EventHandler;
import events.EventRegistration;

import logging.LogUtil;

import messaging.IntentTask;
import messaging.PreferencesQueue;

import network.ContextHolder;
import network.UserCallback;

import playback.PlayerProxy;

import player.PlayerComponent;
import player.SurfaceListener;

import registry.CallbackRegistry;

import scheduling.EventUploader;

import storage.SqliteEventStore;

import store.Store;

import tasks.CountdownTask;

import tracking.ManifestConfig;
import tracking.TrackingApi;

import ui.ContentFragment;
import ui.DataFragment;
import ui.EventDetailsFragment;
import ui.MenuListFragment;
import ui.OldEventDetailsFragment;
import ui.ResultsFocusRunnable;
import ui.ResultsResetRunnable;
import app.ui.SearchFragment;

import text.StringUtils2;

import video.VideoSurfaceView;

import views.NoInternetView;
import views.OverlayView;

/**
 * Runs one of many unrelated actions chosen by the action code. The target must have the type that
 * case casts to, or run throws ClassCastException.
 */
public final class ActionRunnable implements Runnable
{
    public final int action;
    public final Object target;

    public ActionRunnable(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    public void run()
    {
        switch (this.action)
        {
            case 0:
            {
                ((KeyListeners) this.target).invalidateMenu();
                return;
            }
            case 1:
            {
                ButtonKeyListener.runCallback((ButtonKeyListener) this.target);
                return;
            }
            case 2:
            {
                ((GenreFilterAdapter) this.target).update();
                return;
            }
            case 3:
            {
                final Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 a plain recreate is used.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                if (Recreator.needsRelaunchCall() && Recreator.requestRelaunchMethod == null) {
                    activity.recreate();
                    return;
                } else if (Recreator.performStopActivityMethod == null && Recreator.performStopMethod == null) {
                    activity.recreate();
                    return;
                } else {
                    // Relaunch through the activity thread; fall back to a plain recreate when that is not possible
                    boolean relaunched = false;
                    try {
                        // The token and thread are read by reflection. If either is null,
                        // relaunched stays false and a plain recreate follows.
                        final Object token = Recreator.tokenField.get(activity);
                        if (token != null) {
                            final Object activityThread = Recreator.threadField.get(activity);
                            if (activityThread != null) {
                                final Application application = activity.getApplication();
                                final RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered before the relaunch is requested,
                                // so they see the new instance's lifecycle events.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = Recreator.mainHandler;
                                handler.post(new PostedRunnable(callbacks, token, 1, null));
                                try {
                                    if (Recreator.needsRelaunchCall()) {
                                        // The argument list must match the reflected method's
                                        // signature exactly, or invoke throws and the code falls
                                        // back to recreate.
                                        Recreator.requestRelaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // This is posted in finally, so it is queued whether or not
                                    // the invoke throws.
                                    Recreator.mainHandler.post(new PostedRunnable(application, callbacks, 2, null));
                                }
                                relaunched = true;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    if (!relaunched) {
                        activity.recreate();
                    }
                    return;
                }
            }
            case 4:
            {
                CallbackRegistry UnavailableException = (CallbackRegistry) this.target;
                // Each list is walked under its own lock. Pending entries are processed once and
                // then cleared.
                synchronized (UnavailableException.listeners) {
                    Iterator<?> iterator = UnavailableException.listeners.iterator();
                    while (iterator.hasNext()) {
                        StringUtils2.process(iterator.next());
                    }
                }
                synchronized (UnavailableException.pending) {
                    Iterator<?> pendingIterator = UnavailableException.pending.iterator();
                    while (pendingIterator.hasNext()) {
                        StringUtils2.process(pendingIterator.next());
                    }
                    UnavailableException.pending.clear();
                }
                return;
            }
            case 5:
            {
                EventUploader eventInternal = (EventUploader) this.target;
                Store store = eventInternal.eventStore;
                SqliteEventStore eventStore = (SqliteEventStore) store;
                TransactionTask task = new TransactionTask(eventInternal, 9);
                // The upload work runs as TransactionTask kind 9 inside one store transaction.
                eventStore.runInTransaction(task);
                return;
            }
            case 6:
            {
                PlayerComponent loaderViewModel = (PlayerComponent) this.target;
                loaderViewModel.refresh();
                return;
            }
            case 7:
            {
                UpdateScheduler clearcutServerScheduler = (UpdateScheduler) this.target;
                final UpdateArgs update = clearcutServerScheduler.createUpdate();
                UpdateTask task2 = new UpdateTask(update, 6);
                // The same key is used in both pendingUpdates and the dispatcher, so the two maps
                // refer to one update.
                clearcutServerScheduler.pendingUpdates.put(1028, update);
                IntMap dispatcher = clearcutServerScheduler.dispatcher;
                dispatcher.put(1028, task2);
                dispatcher.compact();
                clearcutServerScheduler.dispatcher.trim();

                return;
            }
            case 8:
            {
                EventRegistration EventData = (EventRegistration) this.target;
                // The released flag makes this a no-op after the first run. A null handler only
                // skips the callback.
                if (!EventData.released) {
                    EventHandler Dispatcher = EventData.handler;
                    if (Dispatcher != null) {
                        Dispatcher.onRelease(EventData.payload);
                    }
                    EventData.owner.registrations.remove(EventData);
                    EventData.released = true;
                    return;
                }
                return;
            }
            case 9:
            {
                ((DefaultDrmSession) this.target).release(null);
                return;
            }
            case 10:
            {
                CountdownTask SchedulerEvent = (CountdownTask) this.target;
                synchronized (SchedulerEvent.lock) {
                    // Each run counts down by one. Reaching exactly zero completes, while going
                    // below zero records an IllegalStateException instead. Nothing happens once
                    // cancelled.
                    if (!SchedulerEvent.cancelled) {
                        SchedulerEvent.remaining--;
                        if (SchedulerEvent.remaining <= 0) {
                            long remainingCount = SchedulerEvent.remaining;
                            if (remainingCount < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (SchedulerEvent.lock) {
                                    SchedulerEvent.error = illegalStateException;
                                }
                            } else {
                                SchedulerEvent.complete();
                            }
                        }
                    }
                }
                return;
            }
            case 11:
            {
                ((HandlerThread) this.target).quit();
                return;
            }
            case 12:
            {
                PlayerProxy piPlayerProxy = (PlayerProxy) this.target;
                piPlayerProxy.update();
                return;
            }
            case 13:
            {
                NoInternetView noInternetListener = (NoInternetView) this.target;
                noInternetListener.show(false);
                return;
            }
            case 14:
            {

                ((OverlayView) this.target).redraw();
                return;
            }
            case 15:
            {
                VideoSurfaceView mediaPlayer = (VideoSurfaceView) this.target;
                final Surface surface = mediaPlayer.surface;
                if (surface != null) {
                    // Video output is detached from every listener's player before the surface
                    // behind it is released.
                    Iterator<SurfaceListener> listenerIterator = ((CopyOnWriteArrayList<SurfaceListener>) mediaPlayer.listeners).iterator();
                    while (listenerIterator.hasNext()) {
                        listenerIterator.next().player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = mediaPlayer.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a repeated run skip both releases.
                mediaPlayer.surfaceTexture = null;
                mediaPlayer.surface = null;
                return;
            }
            case 16:
            {
                UiController uIController = (UiController) this.target;
                uIController.refresh(false);
                return;
            }
            case 17:
            {
                final PreferencesQueue autoValue_ConfigFile = (PreferencesQueue) this.target;
                // The queue is joined with the separator after every entry, including the last.
                // For example, [a, b] with "," gives "a,b,". commit() writes synchronously while
                // the lock is held.
                synchronized (autoValue_ConfigFile.queue) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> queueIterator = ((ArrayDeque<String>) autoValue_ConfigFile.queue).iterator();
                    while (queueIterator.hasNext()) {
                        sb.append(queueIterator.next());
                        sb.append(autoValue_ConfigFile.separator);
                    }
                    autoValue_ConfigFile.preferences.edit().putString(autoValue_ConfigFile.key, sb.toString()).commit();
                }
                return;
            }
            case 18:
            {
                IntentTask intentHandler = (IntentTask) this.target;
                Intent rawIntent = intentHandler.intent;
                final String message = "Service took too long to process intent: " + rawIntent.getAction() + " finishing.";
                Log.w("FirebaseMessaging", message);
                // The intent is finished after the warning, so a slow service is not waited on
                // further.
                intentHandler.finish();
                return;
            }
            case 19:
            {
                final OttApplication mainActivity = (OttApplication) this.target;
                PlatformNames.getInstance();
                final String accountId = mainActivity.getString(R.string.clevertap_account_id);
                final String accountToken = mainActivity.getString(R.string.clevertap_account_token);
                // The first configuration wins. Once a default config exists, new credentials are
                // only logged and never applied.
                if (TrackingApi.defaultConfig != null) {
                    LogUtil.info("CleverTap SDK already initialized with accountID:" + TrackingApi.defaultConfig.accountId
                            + ". Cannot change credentials to " + accountId);
                } else {
                    ManifestConfig.accountId = accountId;
                    ManifestConfig.accountToken = accountToken;
                    // The region is always cleared when credentials are set here.
                    ManifestConfig.region = null;
                }
                return;
            }
            case 20:
            {
                final UserCallback callback = (UserCallback) this.target;
                final Integer errorCode = Constants.API_REQUEST_FAILED;
                // ContextHolder.context must be set before this runs, or the message lookup fails.
                final Context context = ContextHolder.context;
                final String message = context.getResources().getString(R.string.error_timeout);
                // Reports a timeout as API_REQUEST_FAILED with the localized timeout message.
                callback.onFailure(new com.evberen.ottsdk.model.Error(errorCode, message));
                return;
            }
            case 21:
            {
                final MainActivity originalHelper = (MainActivity) this.target;
                if (!originalHelper.isDetailsPageDialog && !originalHelper.fromDetailsPage && originalHelper.selectedMenuIndex == originalHelper.homeMenuIndex) {
                    final Device device = DeviceHolder.device;
                }
                return;
            }
            case 22:
            {
                final BannerDotFragment bannerFragment = (BannerDotFragment) this.target;
                bannerFragment.selectPosition(0);
                return;
            }
            case 23:
            {
                final ContentFragment adapterImpl = (ContentFragment) this.target;
                // The error layout is hidden after the refresh call, and only when it exists.
                adapterImpl.refreshContent();
                final RelativeLayout layoutParams = adapterImpl.errorLayout;
                if (layoutParams != null) {
                    layoutParams.setVisibility(View.GONE);
                }
                return;
            }
            case 24:
            {
                final MenuListFragment listPage = (MenuListFragment) this.target;
                final ViewGroup mView = listPage.recyclerView;
                if (mView != null) {
                    // Focus goes to the first attached child. An empty or missing list is skipped.
                    final View childAt = mView.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                return;
            }
            case 25:
            {
                ((DataFragment) this.target).makeApiRequest();
                return;
            }
            case 26:
            {
                final EventDetailsFragment baseEventDetailsFragment = (EventDetailsFragment) this.target;
                final Button primaryButton = baseEventDetailsFragment.primaryButton;
                // Expects primaryButton to be set, since there is no null check.
                primaryButton.requestFocus();
                return;
            }
            case 27:
            {
                final OldEventDetailsFragment baseEventDetailsFragmentOld = (OldEventDetailsFragment) this.target;
                final LinearLayout contentLayout = baseEventDetailsFragmentOld.contentLayout;
                // Expects contentLayout to have at least one child, since there is no null check.
                contentLayout.getChildAt(0).requestFocus();
                return;
            }
            case 28:
            {
                final ResultsFocusRunnable IntermediateOperation = (ResultsFocusRunnable) this.target;
                final SearchFragment builtinbigboard = IntermediateOperation.fragment;
                final BaseGridView resultsGrid = builtinbigboard.resultsGrid;
                if (resultsGrid != null) {
                    // The saved selection is restored only when the results grid exists.
                    resultsGrid.setSelectedPosition(builtinbigboard.selectedIndex);
                    IntermediateOperation.fragment.resultsGrid.requestFocus();
                    return;
                }
                return;
            }
            default:
            {
                // Any other action value, including negative ones, resets the search results to
                // the first item and scrolls there.
                final ResultsResetRunnable userCaptureUtils = (ResultsResetRunnable) this.target;
                userCaptureUtils.fragment.selectedIndex = 0;
                userCaptureUtils.fragment.resultsGrid.setSelectedPosition(0);
                final SearchFragment builtinbigboard = userCaptureUtils.fragment;
                builtinbigboard.resultsGrid.scrollToPosition(builtinbigboard.selectedIndex);
            }
        }
    }
}
