/*
 * Handles a click according to its action code. Code 0 opens the voice search dialog. Any other
 * code opens the watchlist landing screen when a network is available, and otherwise shows a short
 * no-connection toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.vimtv.R;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import network.NetworkUtils;

public final class ClickHandler implements View.OnClickListener {
	public final int action;
	public final BaseScreenFragment owner;

	public ClickHandler(BaseScreenFragment screenFragment, int action) {
		super();
		this.action = action;
		this.owner = screenFragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
			LogcatLogger.debug(owner.simpleName, "search button clicked");
			NavigationHelper.openVoiceSearchDialog(owner.activity);
			break;
		}
			default: {
				if (NetworkUtils.isNetworkAvailable(owner.activity)) {
					NavigationHelper.openFragmentHelper(owner.activity, ScreenType.LANDING, ScreenType.WATCHLIST, 110, "Sign_in_Clicks", "");
				} else {
					// The toast from an earlier click is cancelled first, so repeated offline taps
					// replace the message instead of queueing several.
					if (owner.toast != null) {
						owner.toast.cancel();
					}
					owner.toast = Toast.makeText(owner.activity, R.string.error_checkinternet, Toast.LENGTH_SHORT);
					owner.toast.show();
				}

				break;
			}
		}
	}
}
