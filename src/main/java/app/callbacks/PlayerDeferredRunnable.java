/*
 * Deferred player UI step: kind 0 only shows the player overlay, while other kinds first remove
 * recommendationFragment when both it and the fragment manager exist, then show the overlay.
 * playerFragment must be an ExoPlayerFragment, or the cast throws ClassCastException.
 */
package app.callbacks;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class PlayerDeferredRunnable implements Runnable {

	public final int kind;
	public final PlayerActivity activity;

	public PlayerDeferredRunnable(PlayerActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				FragmentManager fragmentManager = activity.fragmentManager;
				((ExoPlayerFragment) activity.playerFragment).showOverlayLayout();
				break;
			}
			default: {
				FragmentManager fragmentManager = activity.fragmentManager;
				if (fragmentManager != null && activity.recommendationFragment != null) {
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(activity.recommendationFragment);
					// commitAllowingStateLoss lets the removal go through even after the activity
					// has saved its state, where commit would throw IllegalStateException.
					fragmentTransaction.commitAllowingStateLoss();
				}
				((ExoPlayerFragment) activity.playerFragment).showOverlayLayout();
				break;
			}
		}
	}
}
