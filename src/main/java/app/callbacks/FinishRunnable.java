/*
 * Posted action on a FragmentHelperActivity: kind 0 finishes the activity, and any other kind
 * clears its exitPending flag.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

public class FinishRunnable implements Runnable {

	public final int kind;
	public final FragmentHelperActivity activity;

	public FinishRunnable(FragmentHelperActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				activity.finish();
				break;
			}
			default: {
				activity.exitPending = false;
				break;
			}
		}
	}
}
