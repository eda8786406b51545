/*
 * Shows or hides a progress spinner and tints its surrounding layout, for either a
 * TrailersAndMoreActivity (kind 0) or a BaseScreenFragment (any other kind). Both branches do the
 * same steps on their own progressBar and progressBarLayout fields. target must match kind, or the
 * cast throws ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evberen.ott.ui.activity.TrailersAndMoreActivity;

import app.ui.BaseScreenFragment;

public final class ProgressVisibilityRunnable implements Runnable {

	public final Object target;
	public final boolean visible;
	public final int colorOn;
	public final int colorOff;
	public final int kind;

	/**
	 * colorOn and colorOff are color ints passed to setBackgroundColor: colorOn when visible is
	 * true, colorOff when it is false.
	 */
	public ProgressVisibilityRunnable(Object target, boolean visible, int colorOn, int colorOff, int kind) {
		this.kind = kind;
		this.target = target;
		this.visible = visible;
		this.colorOn = colorOn;
		this.colorOff = colorOff;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				TrailersAndMoreActivity activity = (TrailersAndMoreActivity) target;
				boolean show = visible;
				int onColor = colorOn;
				int offColor = colorOff;
				ProgressBar progressBar = activity.progressBar;
				if (progressBar != null) {
					// Hidden means GONE, not INVISIBLE, so the bar takes no layout space; a null
					// bar or layout is skipped, so the runnable can run before the views exist.
					progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
				}
				if (show) {
					FrameLayout layout = activity.progressBarLayout;
					if (layout != null) {
						layout.setBackgroundColor(onColor);
					}
				} else {
					FrameLayout layout = activity.progressBarLayout;
					if (layout != null) {
						layout.setBackgroundColor(offColor);
					}
				}
				break;
			}
			default: {
				BaseScreenFragment fragment = (BaseScreenFragment) target;
				boolean show = visible;
				int onColor = colorOn;
				int offColor = colorOff;
				ProgressBar progressBar = fragment.progressBar;
				if (progressBar != null) {
					progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
				}
				if (show) {
					FrameLayout layout = fragment.progressBarLayout;
					if (layout != null) {
						layout.setBackgroundColor(onColor);
					}
				} else {
					FrameLayout layout = fragment.progressBarLayout;
					if (layout != null) {
						layout.setBackgroundColor(offColor);
					}
				}
				break;
			}
		}
	}
}
