/*
 * Click handler for an up-next fragment. Mode 0 only cancels its timer; any other mode cancels the
 * timer, plays the next content and hides the up-next view.
 */
package ui.menu;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener
{
	
	public final int mode;
	public final UpNextFragment owner;
	
	public MenuClickListener(UpNextFragment paramUpnextFragment, int paramInt)
	{
		this.mode = paramInt;
		this.owner = paramUpnextFragment;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		UpNextFragment localUpnextFragment;
		switch (mode)
		{
		case 0: 
			localUpnextFragment = owner;
			localUpnextFragment.cancelTimer();
			return;
		default: 
			localUpnextFragment = owner;
			localUpnextFragment.cancelTimer();
			localUpnextFragment.playNextContent();
			localUpnextFragment.showUpNext(false);
			return;
		}
	}
}
