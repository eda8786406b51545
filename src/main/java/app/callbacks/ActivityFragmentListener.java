package app.callbacks;

import androidx.fragment.app.r0_2;

import com.evberen.ott.ui.activity.BaseActivity;

/**
 * Holds only the activity and kind and declares no methods of its own.
 */
public final class ActivityFragmentListener implements r0_2 {

	public final Object activity;
	public final int kind;

	public ActivityFragmentListener(BaseActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
