/*
 * Runs one of three deferred steps on a GridFragment, chosen by action code. Code 0 focuses the
 * content and refreshes state. Code 1 installs a fresh empty adapter built from the card
 * presenter. Other codes hide the bottom gradient, show the content, take focus only if the
 * fragment is user-visible, and refresh state.
 */
package app.ui;

import ui.GridFragment;
import android.view.View;

public class FocusTask implements Runnable {
	public final int action;
	public final GridFragment target;

	public FocusTask(GridFragment gridFragment, int action) {
		super();
		this.action = action;
		this.target = gridFragment;
	}

	@Override
	public void run() {
		switch (action) {
			case 0: {
				if (target.contentView != null) {
					target.contentView.requestFocus();
				}
				target.refreshState();
				break;
			}
			case 1: {
				target.adapter = new androidx.leanback.widget.ArrayObjectAdapter(target.cardPresenter);
				target.rowsFragment.setAdapter(target.adapter);
				break;
			}
			default: {
				target.bottomGradient.setVisibility(View.GONE);
				target.contentView.setVisibility(View.VISIBLE);
				if(target.getUserVisibleHint())
					target.contentView.requestFocus();
				target.refreshState();
				break;
			}
		}
	}

}
