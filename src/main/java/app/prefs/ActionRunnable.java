package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u0_2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.PageInfo;

import app.analytics3.AnalyticsTracker;
import callbacks.ErrorCallback;
import checks.ParamChecks;
import app.epg.tvguide.EpgController;
import app.analytics3.Logger2;
import metrics.EventType;
import metrics.SessionStats;
import app.telemetry.SessionStatsBuilder;
import app.ui.PartnerFilterFragment;
import app.dialog.PartnerFilterDialogFragment;
import app.settings2.PrefsStore;
import playback.ContentCallback;
import player.controls.PlaybackOverlayFragment;
import app.signup.SignUpFormFragment;
import text.StringUtils2;
import transport.EventDispatcher;
import transport.EventPayload;

import java.util.Objects;

import okhttp3.Response;

/**
 * Runs one of several actions chosen by type. The target and argument are cast according to type,
 * so a pair that does not match the type throws ClassCastException when run. Any type outside 0 to
 * 13 falls to the default branch.
 */
public final class ActionRunnable implements java.lang.Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ActionRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int actionType = type;
        String clearAllText = null;
        switch (actionType) {
            case 0: {
                FirebaseMessaging target = (FirebaseMessaging) this.target;
                TaskCompletionSource argument = (TaskCompletionSource) this.argument;
                KeyListeners lock = FirebaseMessaging.m;
                // This check sits outside the try, so a null target throws here and the
                // TaskCompletionSource is never completed by this runnable.
                Objects.requireNonNull(target);
                try {
                    // The task ends with either the returned value or the thrown exception, never
                    // both.
                    argument.setResult(target.a());
                } catch (Exception e) {
                    argument.setException(e);
                }
                break;
            }
            case 1: {
                LogoutCallback target = (LogoutCallback) this.target;
                TaskCompletionSource argument = (TaskCompletionSource) this.argument;
                // Same as case 0: a null target throws before the try and leaves the task
                // uncompleted.
                Objects.requireNonNull(target);
                try {
                    argument.setResult(target.logout());
                } catch (Exception e) {
                    argument.setException(e);
                }
                break;
            }
            case 2: {
                PrefsStore target = (PrefsStore) this.target;
                Context argument = (Context) this.argument;
                // Only the first non-null context opens the preferences; later runs keep that
                // instance. A null context leaves prefs unset.
                if (target.prefs == null && argument != null) {
                    target.prefs = argument.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                break;
            }
            case 3: {
                AppStartTrace target = (AppStartTrace) this.target;
                com.google.protobuf.a_2 argument = (SessionStatsBuilder) this.argument;
                EventDispatcher dispatcher = target.c;
                SessionStats stats = (SessionStats) argument.h();
                EventType eventType = EventType.FOREGROUND_BACKGROUND;
                // The stats are built on the calling thread, but dispatch happens on the
                // dispatcher's executor.
                dispatcher.executor.execute(new androidx.emoji2.text.n(dispatcher, stats, eventType, 15));
                break;
            }
            case 4: {
                EventDispatcher target = (EventDispatcher) this.target;
                EventPayload argument = (EventPayload) this.argument;
                Logger2 logger = EventDispatcher.logger;
                Objects.requireNonNull(target);
                target.dispatch(argument.key, argument.value);
                break;
            }
            case 5: {
                final OttApplication target = (OttApplication) this.target;
                Activity argument = (Activity) this.argument;
                LocationInfo locationInfo = OttApplication.locationInfo;
                Objects.requireNonNull(target);
                // 20 minutes
                long threshold = System.currentTimeMillis() - (1200000);
                // The comparison is strict, so a stop exactly 20 minutes ago does not trigger
                // collection.
                if (target.lastStoppedTime < threshold) {
                    AnalyticsTracker.collectSessionData(argument);
                }
                break;
            }
            case 6: {
                final ErrorCallback target = (ErrorCallback) this.target;
                final Object argument = this.argument;
                // Cases 6 to 8 check both values before the callback, so onFailure never receives
                // a null from here.
                ParamChecks.checkParameter(target, "$userCallback");
                ParamChecks.checkParameter(argument, "$responseObject");

                target.onFailure((com.evberen.ottsdk.model.Error) argument);
                break;
            }
            case 7: {
                final ErrorCallback target = (ErrorCallback) this.target;
                final Response argument = (okhttp3.Response) this.argument;
                ParamChecks.checkParameter(target, "$userCallback");
                ParamChecks.checkParameter(argument, "$response");

                // The HTTP status code and message become the reported Error.
                target.onFailure(new com.evberen.ottsdk.model.Error(Integer.valueOf(argument.code()), argument.message()));
                break;
            }
            case 8: {
                final ErrorCallback target = (ErrorCallback) this.target;
                final com.evberen.ottsdk.model.Error argument = (com.evberen.ottsdk.model.Error) this.argument;
                ParamChecks.checkParameter(target, "$userCallback");
                ParamChecks.checkParameter(argument, "$error");

                target.onFailure(argument);
                break;
            }
            case 9: {
                final LoginWithAmazonActivity target = (LoginWithAmazonActivity) this.target;
                final String argument = (java.lang.String) this.argument;
                // Switches the screen to the logged-in state and clears loading last.
                target.profileInfoView.setText(argument);
                target.loginButton.setVisibility(View.GONE);
                target.logoutButton.setVisibility(View.VISIBLE);
                target.isLoggedIn = true;
                target.setLoadingState(false);
                break;
            }
            case 10: {
                final PartnerFilterFragment target = (PartnerFilterFragment) this.target;
                final String argument = (String) this.argument;
                int initialMode = PartnerFilterFragment.initialMode;
                ParamChecks.checkParameter(target, "this$0");
                final RecyclerView.Adapter adapter = target.adapter;
                // Refreshes the list first, when an adapter is attached.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Activity activity = target.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        // clearAllText stays null when there is no activity or no resources.
                        clearAllText = resources.getString(R.string.clear_all);
                    }
                }
                // Focus goes to cancel when the argument matches the Clear all label, and to
                // select otherwise.
                if (StringUtils2.compare(argument, clearAllText, false)) {
                    Button cancelButton = target.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.requestFocus();
                    }
                } else {
                    Button selectButton = target.selectButton;
                    if (selectButton != null) {
                        selectButton.requestFocus();
                    }
                }
                break;
            }
            // Mirrors case 10 for the dialog version of the partner filter.
            case 11: {
                PartnerFilterDialogFragment target = (PartnerFilterDialogFragment) this.target;
                String argument = (String) this.argument;
                int defaultValue = PartnerFilterDialogFragment.DEFAULT_VALUE;
                ParamChecks.checkParameter(target, "this$0");
                final RecyclerView.Adapter adapter = target.partnerAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Activity activity = target.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        clearAllText = resources.getString(R.string.clear_all);
                    }
                }
                if (StringUtils2.compare(argument, clearAllText, false)) {
                    Button cancelButton = target.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.requestFocus();
                    }
                } else {
                    Button selectButton = target.selectButton;
                    if (selectButton != null) {
                        selectButton.requestFocus();
                    }
                }
                break;
            }
            case 12: {
                final ContentCallback target = (ContentCallback) this.target;
                final ContentPage argument = (ContentPage) this.argument;
                PlaybackOverlayFragment overlay3 = target.owner.overlay;
                overlay3.mediaObject = argument;
                // Keep this order. The selected listener is saved before setupRows runs, and the
                // clicked listener is saved after it.
                overlay3.savedItemSelectedListener = overlay3.itemSelectedListener;
                overlay3.setupRows();
                PlaybackOverlayFragment overlay2 = target.owner.overlay;
                overlay2.savedItemClickedListener = overlay2.itemClickedListener;
                // A missing page, info, attributes or flag leaves isRecorded and the forward
                // control unchanged. Otherwise only "true", in any case, counts as recorded.
                if (argument != null) {
                    PageInfo pageInfo1 = argument.getPageInfo();
                    if (pageInfo1 != null) {
                        PageInfo.Attributes attributes = pageInfo1.getAttributes();
                        if (attributes != null) {
                            String isRecorded = attributes.getIsRecorded();
                            if (isRecorded != null) {
                                target.owner.overlay.isRecorded = isRecorded.equalsIgnoreCase("true");
                                PlaybackOverlayFragment overlay1 = target.owner.overlay;
                                overlay1.forwardEnableListener.update(overlay1.isRecorded);
                            }
                        }
                    }
                }
                break;
            }
            case 13: {
                // Locks the email field before filling it with the argument.
                final u0_2 target = (u0_2) this.target;
                final String argument = (String) this.argument;
                ((SignUpFormFragment) target.c).emailField.setFocusable(false);
                ((SignUpFormFragment) target.c).emailField.setText(argument);
                break;
            }
            default: {
                final EpgController target = (EpgController) this.target;
                final androidx.fragment.app.y argument = (androidx.fragment.app.y) this.argument;
                Objects.requireNonNull(target);
                // The banner flag is cleared only when the host is MainActivity and this fragment
                // is on top of its back stack.
                if (argument instanceof MainActivity && ((MainActivity) argument).isTopOfBackStack(target.fragment)) {
                    target.fragment.bannerDotFragment = false;
                }
                break;
            }
        }
    }

}
