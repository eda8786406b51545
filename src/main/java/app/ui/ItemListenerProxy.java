/*
 * Forwards item focus and click events to whatever itemListener the BannerDotFragment holds. Both
 * modes forward identically; mode 0 also logs the listener on focus changes.
 */
package app.ui;

import android.view.View;

import app.analytics3.LogcatLogger;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import app.listeners.ItemActionListener;

public class ItemListenerProxy implements ItemActionListener {
	public final int mode;
	public final BannerDotFragment dotFragment;

	public ItemListenerProxy(BannerDotFragment bannerDotFragment, int mode) {
		super();
		this.mode = mode;
		this.dotFragment = bannerDotFragment;
	}

	@Override
	public void onItemFocusChanged(View view, boolean focused) {
		switch (mode) {
			case 0: {
				LogcatLogger.debug("tag", "onItemActionListener constructBannersDotItemsAdapter" + dotFragment.itemListener);
				// The listener is read at each event, so one assigned after construction is still
				// reached, and events are dropped while it is null.
				if(dotFragment.itemListener != null) {
					dotFragment.itemListener.onItemFocusChanged(view, focused);
				}
				break;
			}
			default: {
				if (dotFragment.itemListener != null) {
					dotFragment.itemListener.onItemFocusChanged(view, focused);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClicked(View view) {
		switch (mode) {
			case 0: {
				if (dotFragment.itemListener != null) {
					dotFragment.itemListener.onItemClicked(view);
				}
				break;
			}
			default: {
				if (dotFragment.itemListener != null) {
					dotFragment.itemListener.onItemClicked(view);
				}
				break;
			}
		}
	}

}
