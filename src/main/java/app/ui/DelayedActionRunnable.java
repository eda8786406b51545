/*
 * Runs one of four delayed UI steps chosen by its action code, casting owner to the type that code
 * expects. Code 0 expects a BannerDotFragment, 1 a SearchFragment, 2 a SectionItemClickListener,
 * and any other code a BannerItemListener. A mismatched pair throws ClassCastException.
 */
package app.ui;

import androidx.leanback.widget.ListRowPresenter;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.home.DotPresenter;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;

public class DelayedActionRunnable implements Runnable {
	public final int action;
	public final Object owner;

	public DelayedActionRunnable(Object owner, int action) {
		super();
		this.action = action;
		this.owner = owner;
	}

	@Override
	public void run() {
		switch (action) {
			case 0: {
				// Action 0 advances the banner slider by one and then reschedules itself. It does
				// so only while the dot fragment is added, the slider menu isn't focused and the
				// browse fragment is a SectionFragment; if any check fails, the loop ends.
				if(((BannerDotFragment) owner).isAdded()) {
					LogcatLogger.debug("TAG", "selected:-RUNNABLE");
					LogcatLogger.debug("TAG", "selected:-RUNNABLE" + ((BannerDotFragment) owner).gridView.hasFocus());
					if (((BannerDotFragment) owner).getActivity() != null && ((BannerDotFragment)owner).getActivity() instanceof MainActivity) {
						Fragment fragment = (Fragment) ((MainActivity) ((BannerDotFragment)owner).getActivity()).getBrowseFragment();
						if (!((MainActivity) ((BannerDotFragment)owner).getActivity()).sliderFocused && fragment!=null && fragment instanceof SectionFragment) {
							((BannerDotFragment) owner).gridView.requestFocus();
							((MainActivity) ((BannerDotFragment)owner).getActivity()).sliderFrame.setVisibility(View.VISIBLE);
							((BannerDotFragment) owner).selectPosition(0);
							if (((BannerDotFragment)owner).items != null && ((BannerDotFragment)owner).items.size() > 0) {
								// wrap around to the first banner after the last one
								if (DotPresenter.selectedPosition + 1 >= ((BannerDotFragment)owner).items.size()) {
									// With 3 items and selectedPosition 2, 2 + 1 >= 3, so it
									// becomes -1 and the next selection is position 0; with
									// selectedPosition 0 the next is position 1.
									DotPresenter.selectedPosition = -1;
								}
								LogcatLogger.debug("currentSelectedPos", String.valueOf(DotPresenter.selectedPosition + 1));
								((BannerDotFragment)owner).setSelectedPosition(0, true, new ListRowPresenter.SelectItemViewHolderTask(DotPresenter.selectedPosition + 1));
							}
							Handler handler = (((BannerDotFragment) owner).handler);
							// A dot's focus listener may have restarted the loop with a new runnable meanwhile:
							// only the current one goes on, or stopAutoScroll could never end this one.
							if (handler != null && ((BannerDotFragment) owner).autoScrollRunnable == this) {
								handler.postDelayed(this, AppConstants.timeoutMillis);
							}
						}
					}
				}

				break;
			}
			case 1: {
				if (((SearchFragment)owner).keyboardList != null) {
					((SearchFragment)owner).keyboardList.requestFocus();
				}

				break;
			}
			case 2: {
				((SectionItemClickListener)owner).fragment.isBannerClickHandled = false;
				break;
			}
			// Clears the analytics guard and the application's initialized flag that
			// BannerItemListener.onItemClicked set.
			default: {//to reset single click handling
				((BannerItemListener)owner).fragment.isBannerClickHandled = false;
				OttApplication.instance.initialized = false;
				break;
			}
		}
	}
}
