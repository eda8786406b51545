/*
 * Runs one of two tasks, picked by the constructor that was used. Kind 0 sets or clears the app's
 * notification delegate, but only when the Binder caller has the app's own uid, and it completes
 * the given TaskCompletionSource even when it does nothing. Kind 1 either shows a message over the
 * player, tearing down the overlay and the pending media, or hides the message view and calls
 * showSubscriptionError(false, null). When the host activity is blocked, kind 1 also stores the
 * message as deferred.
 */
package app.prefs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Binder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public final class NotificationTask implements java.lang.Runnable {
    public final int kind;
    public final Object subject;
    public final Object value;
    public final boolean enabled;

    /**
     * Kind 0. The completion source is stored in value.
     */
    public NotificationTask(Context subject, boolean enabled, TaskCompletionSource value) {
        this.kind = 0;
        this.subject = subject;
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * Kind 1. The boolean comes last here but second in the other constructor.
     */
    public NotificationTask(ExoPlayerFragment subject, String value, boolean enabled) {
        this.kind = 1;
        this.subject = subject;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context subject = (Context) this.subject;
                boolean enabled = this.enabled;
                TaskCompletionSource value = (TaskCompletionSource) this.value;
                try {
                    int callingUid = Binder.getCallingUid();
                    ApplicationInfo applicationInfo = subject.getApplicationInfo();
                    // Only a call whose Binder uid matches the app's own uid is acted on. A
                    // mismatch is logged and nothing is changed.
                    if (callingUid != applicationInfo.uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + subject.getPackageName());
                    } else {
                        // The application context is preferred for the preferences, and the given
                        // context is the fallback when it is null.
                        Context applicationContext = subject.getApplicationContext();
                        SharedPreferences.Editor edit = (applicationContext != null ? applicationContext : subject)
                                .getSharedPreferences(
                                        "com.google.firebase.messaging",
                                        android.content.Context.MODE_PRIVATE)
                                .edit();
                        // Records that the delegate setup has run, before the delegate itself
                        // changes.
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();

                        NotificationManager systemService = subject.getSystemService(NotificationManager.class);
                        if (enabled) {
                            systemService.setNotificationDelegate("com.google.android.gms");
                        } else {
                            // Clearing happens only when the current delegate is the Play services
                            // package, so a delegate set to any other package is kept.
                            String notificationDelegate =
                                    systemService.getNotificationDelegate();
                            if ("com.google.android.gms".equals(notificationDelegate)) {
                                systemService.setNotificationDelegate(null);
                            }
                        }
                    }
                } finally {
                    // Runs even if a step above throws, so waiters on the task are released, and
                    // the exception still propagates afterwards.
                    value.trySetResult(null);
                }

                break;
            }

            default: {
                final ExoPlayerFragment subject = (ExoPlayerFragment) this.subject;
                final boolean enabled = this.enabled;
                final String value = (String) this.value;
                // The host activity must be a PlayerActivity or the cast throws.
                boolean blocked = ((PlayerActivity) subject.hostActivity).blocked;
                // While blocked, the message is saved for later and the else branch hides the
                // view, whatever enabled says. For example, enabled true with blocked true gives a
                // deferred message and an invisible view.
                if (blocked) {
                    subject.messageDeferred = true;
                    subject.deferredMessage = value;
                }
                if (enabled && !blocked) {
                    subject.setActivityPlayingState(false);
                    subject.setChannelIconVisible(false);
                    subject.messageView.setVisibility(View.VISIBLE);
                    // The play icon is hidden only when it exists and is currently visible.
                    if (subject.playIconView != null && subject.playIconView.getVisibility() == View.VISIBLE) {
                        subject.playIconView.setVisibility(View.GONE);
                    }
                    subject.messageView.setText(value);
                    subject.hideOverlay();
                    if (subject.overlayFragment != null) {
                        subject.overlayFragment.stopProgressUpdates();
                        // Stops the overlay's progress updates and detaches the overlay from the
                        // player fragment.
                        subject.overlayFragment.playerFragment = null;
                    }
                    // Text size comes from one of two dimension resources chosen by orientation,
                    // applied in pixel units.
                    if (subject.orientationHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT)
                        subject.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subject.getResources().getDimension(2131166372));
                    else
                        subject.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subject.getResources().getDimension(2131166359));

                    // Pending media is cleared once the message has taken over the screen.
                    subject.pendingMedia = null;
                } else {
                    // INVISIBLE keeps the view's layout space, unlike GONE.
                    subject.messageView.setVisibility(View.INVISIBLE);
                    subject.showSubscriptionError(false, null);
                }
                break;
            }
        }
    }
}
