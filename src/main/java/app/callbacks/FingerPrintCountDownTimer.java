/*
 * Repeats the fingerprint overlay on a BaseActivity for one countdown: each tick places the
 * fingerprint with the stored context and shows it for its own duration, and the finish call shows
 * it once more with 0 duration and false.
 */
package app.callbacks;

import android.content.Context;
import android.os.CountDownTimer;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ottsdk.model.FingerPrint;

import app.analytics3.AppLog;

public class FingerPrintCountDownTimer extends CountDownTimer {

	public final BaseActivity activity;
	public final Context context;
	public final FingerPrint fingerPrint;

	public FingerPrintCountDownTimer(BaseActivity activity, long repeatShowTime, long showCountInterval, Context context, FingerPrint fingerPrint) {
		super(repeatShowTime, showCountInterval);
		this.activity = activity;
		this.context = context;
		this.fingerPrint = fingerPrint;
	}

	@Override
	public void onFinish() {
		AppLog.debug("FingerPrintTest", "came to start count down timer on finish");
		activity.showFingerPrint(fingerPrint, 0L, false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		AppLog.debug("FingerPrintTest", "came to start count down timer on tick");
		activity.placeFingerPrint(context, fingerPrint);
		BaseActivity baseActivity = activity;
		FingerPrint fp = fingerPrint;
		// durationShow is taken as seconds, so 5 becomes 5000 ms; the cast to long comes before
		// the multiply, so the product is computed in long.
		long duration = (((long) (fp.getData().getDurationShow())) * 1000L);
		baseActivity.showFingerPrint(fp, duration, true);
	}
}
