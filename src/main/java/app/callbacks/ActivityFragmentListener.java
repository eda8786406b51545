package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.vimtv.R;

/**
 * Back stack listener of the two hosts. Kind 0 is FragmentHelperActivity: the fragment now shown
 * becomes currentFragment, and after a back press its focus is turned on again and it is resumed. Kind 1 is MainActivity,
 * which handles the change itself.
 */
public final class ActivityFragmentListener implements FragmentManager.OnBackStackChangedListener {

	public final Object activity;
	public final int kind;

	public ActivityFragmentListener(BaseActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
		if (kind == 0) {
			FragmentHelperActivity helper = (FragmentHelperActivity) activity;
			Fragment shown = helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
			if (shown != null) {
				helper.currentFragment = shown;
				if (helper.backPressed) {
					// openScreen turned the screen's focus off when it opened the one above it.
					if (shown instanceof app.ui.BaseScreenFragment) {
						((app.ui.BaseScreenFragment) shown).setFocusEnabled(true);
					}
					shown.onResume();
					helper.backPressed = false;
				}
			}
		} else {
			((MainActivity) activity).onBackStackChanged();
		}
	}
}
