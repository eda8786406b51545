/*
 * Handles the fingerprint fetch result. On success it cancels the activity's running fingerprint
 * timer, starts a new FingerPrintCountDownTimer when a fingerprint and the shared search view
 * exist, and reschedules the activity's timeoutRunnable. On failure it hides the shared search
 * view and clears the stored fingerprint. The timer and handler live on the activity, so each new
 * response supersedes the previous one instead of adding to it.
 */
package app.callbacks;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.FingerPrint;

import java.util.Objects;

import app.analytics3.AppLog;
import app.analytics3.NavigationHelper;

public class FingerPrintUserCallback implements UserManager.UserCallback {

	public final BaseActivity activity;
	public final Context context;

	public FingerPrintUserCallback(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(Object data) {
		FingerPrint fingerPrint = (FingerPrint) data;
		Objects.requireNonNull(activity);
		activity.context = context;
		AppLog.debug("FingerPrintTest", "started new fingerprint from api");
		// Cancelling first keeps only the newest timer calling placeFingerPrint; the field is
		// overwritten below only when the fingerprint and search view are present.
		CountDownTimer idleTimer = activity.idleTimer;
		if (idleTimer != null) {
			idleTimer.cancel();
		}
		BaseActivity timerOwner = activity;
		Objects.requireNonNull(timerOwner);
		AppLog.debug("FingerPrintTest", "came to start count down timer");
		if (fingerPrint != null && NavigationHelper.searchTextView != null) {
			// The interval is worked out in milliseconds: repeatShow 10 and frequency 3 give
			// 3333 ms. A frequency of 0 throws ArithmeticException.
			long showInterval = fingerPrint.getData().getRepeatShow() * 1000L / fingerPrint.getData().getFrequency();
			long repeatShowTime = fingerPrint.getData().getRepeatShow() * 1000L;
			// The timer runs repeatShow plus one interval; with the numbers above, 13333 ms
			// ticking every 3333 ms.
			timerOwner.idleTimer = new FingerPrintCountDownTimer(timerOwner, repeatShowTime + showInterval, showInterval, context, fingerPrint).start();
		}
		BaseActivity target = activity;
		// Removing the pending timeoutRunnable before posting stops repeated responses from
		// queueing extra copies on the handler.
		target.handler.removeCallbacks(target.timeoutRunnable);
		BaseActivity next = activity;
		// repeatShow is in seconds, so 10 posts the timeout 10000 ms later, while the timer
		// started above runs for 13333 ms.
		next.handler.postDelayed(next.timeoutRunnable, ((long) fingerPrint.getData().getRepeatShow()) * 1000L);
	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error e) {
		Objects.requireNonNull(activity);
		NavigationHelper.searchTextView.setVisibility(View.GONE);
		NavigationHelper.fingerPrint = null;
	}

	@Override
	public void onEmptySuccess() {
		EmptyResponseLogger.logEmptyResponse(this);
	}
}
