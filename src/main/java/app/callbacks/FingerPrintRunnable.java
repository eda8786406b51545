/*
 * Deferred fingerprint action chosen by kind: 0 asks the SDK user manager for the fingerprint and
 * hands the result to FingerPrintUserCallback with the activity's current context; 1 hides
 * NavigationHelper.searchTextView; any other kind hides it too and clears the shared
 * NavigationHelper.fingerPrint.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import java.util.Objects;

import app.analytics3.AppLog;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

public class FingerPrintRunnable implements Runnable {

	public final int kind;
	public final BaseActivity activity;

	public FingerPrintRunnable(BaseActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				Context context = activity.context;
				OttApi.getSdk().getUserManager().getFingerPrintListner(new FingerPrintUserCallback(activity, context));
				Objects.requireNonNull(activity);
				break;
			}
			case 1: {
				// searchTextView is static and read here without a null check, so this kind
				// expects it to be set before it runs.
				NavigationHelper.searchTextView.setVisibility(View.GONE);
				break;
			}
			default: {
				AppLog.debug("FingerPrintTest", "set visibility gone");
				NavigationHelper.searchTextView.setVisibility(View.GONE);
				NavigationHelper.fingerPrint = null;
				CustomDialogFragment cdf = CustomDialogFragment.instance;
				break;
			}
		}
	}
}
