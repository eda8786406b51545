/*
 * Counts down on a dialog fragment and, once less than a second remains, resolves a "watchnow"
 * deeplink for the template, fetches it with the target path and dismisses the dialog. Each tick
 * stores the remaining time in the fragment's timeoutMillis, and onFinish reads that value to
 * decide whether the work is still pending.
 */
package app.dialog;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

public class CountdownWatchNowTimer extends CountDownTimer {
    public final CustomDialogFragment dialogFragment;
    public final BottomTemplateInfo templateInfo;
    public final String targetPath;

    public CountdownWatchNowTimer(
            @NonNull CustomDialogFragment fragment,
            long millisInFuture,
            long countDownInterval,
            @NonNull BottomTemplateInfo templateInfo,
            String targetPath
    ) {
        super(millisInFuture, countDownInterval);
        this.dialogFragment = fragment;
        this.templateInfo = templateInfo;
        this.targetPath = targetPath;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast applies to millisUntilFinished before the division, so a tick with 999 ms left
        // gives 0 and triggers navigation, while 1500 ms gives 1 and does not.
        if ((int) millisUntilFinished / 1000 == 0) {
            String deeplink = CustomDialogFragment.getDeeplinkTarget(dialogFragment, templateInfo, "watchnow");
            if (deeplink != null) {
                dialogFragment.fetchDeeplink(deeplink, deeplink, targetPath);
            }
            dialogFragment.dialog.dismiss();
        }
        // Recorded after the check so onFinish sees the time left at the last tick.
        dialogFragment.timeoutMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        // Runs only if the last recorded tick still had a full second or more; a value below 1000
        // ms means a tick already fetched and dismissed.
        if (dialogFragment.timeoutMillis / 1000 != 0) {
            String deeplink = CustomDialogFragment.getDeeplinkTarget(dialogFragment, templateInfo, "watchnow");
            if (deeplink != null) {
                dialogFragment.fetchDeeplink(deeplink, deeplink, targetPath);
            }
            dialogFragment.dialog.dismiss();
        }
    }
}
