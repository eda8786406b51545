/*
 * Count-down timer that drives an up-next fragment's progress bar. Every mode behaves the same in
 * this code. Each tick stores the remaining time on the fragment and advances its bar by one while
 * the fragment's countDownTimer is set. Finishing hands control to UpNextFragment.finishCountdown.
 */
package ui.menu;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class ProgressTimer
        extends CountDownTimer
{
	
	public final int mode;
	public final UpNextFragment owner;
	
	/**
	 * The first long is the total duration and the second the tick interval, both in ms. For
	 * example, 10000 and 1000 give roughly ten ticks, so a bar with max 10 is about full at the
	 * end.
	 */
	public ProgressTimer(UpNextFragment paramUpNextFragment, long paramLong1, long paramLong2, int paramInt)
	{
		super(paramLong1, paramLong2);
		this.mode = paramInt;
		this.owner = paramUpNextFragment;
	}
	
	public void onFinish()
	{
		UpNextFragment localUpNextFragment;
		switch (mode)
		{
		default: 
			localUpNextFragment = owner;
			UpNextFragment.finishCountdown(localUpNextFragment);
			break;
		case 1: 
			localUpNextFragment = owner;
			UpNextFragment.finishCountdown(localUpNextFragment);
			return;
		case 2: 
			localUpNextFragment = owner;
			UpNextFragment.finishCountdown(localUpNextFragment);
			return;
		}
	}
	
	/**
	 * paramLong is the milliseconds left until finish.
	 */
	public void onTick(long paramLong)
	{
		UpNextFragment localUpNextFragment;
		switch (mode)
		{
		default: 
			localUpNextFragment = owner;
			// Ticks are ignored once the fragment no longer holds a timer, so a stale timer leaves
			// the bar and the remaining time alone.
			if (localUpNextFragment.countDownTimer != null)
			{
				localUpNextFragment.remainingTime = paramLong;
				ProgressBar localProgressBar = localUpNextFragment.progressBar;
				if (localProgressBar != null) {
					localProgressBar.incrementProgressBy(1);
				}
			}
			return;
		case 1: 
			localUpNextFragment = owner;
			if (localUpNextFragment.countDownTimer != null)
			{
				localUpNextFragment.remainingTime = paramLong;
				ProgressBar localProgressBar = localUpNextFragment.progressBar;
				if (localProgressBar != null) {
					localProgressBar.incrementProgressBy(1);
				}
			}
			return;
		case 2: 
			localUpNextFragment = owner;
			if (localUpNextFragment.countDownTimer != null)
			{
				localUpNextFragment.remainingTime = paramLong;
				ProgressBar localProgressBar = localUpNextFragment.progressBar;
				if (localProgressBar != null) {
					localProgressBar.incrementProgressBy(1);
				}
			}
			return;
		}
	}
}
