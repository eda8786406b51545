/*
 * Stores the closed-caption preference as true or false when the on or off radio button is
 * checked, using the owning fragment's activity as the preferences context.
 */
package app.settings;

import android.content.Context;
import android.widget.RadioGroup;

import com.vimtv.R;

import app.analytics3.AppPreferences;

public final class CaptionToggleListener implements RadioGroup.OnCheckedChangeListener {
	public final ClosedCaptionsFragment owner;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		ClosedCaptionsFragment fragment = this.owner;
		int defaultValue = ClosedCaptionsFragment.DEFAULT_VALUE;
		// Any other checked id, such as -1 after the group is cleared, writes nothing.
		if (checkedId != R.id.offRadioButton) {
			if (checkedId == R.id.onRadioButton) {
				Context context = fragment.activity;
				AppPreferences.getInstance(context).putBoolean("pref_key_closed_caption", Boolean.TRUE);
			}
		} else {
			Context context = fragment.activity;
			AppPreferences.getInstance(context).putBoolean("pref_key_closed_caption", Boolean.FALSE);
		}

	}

	public CaptionToggleListener(ClosedCaptionsFragment owner) {
		this.owner = owner;
	}
}
