/*
 * Acts on the player activity's parental PIN dialog. Both modes run only when the loading bar is
 * missing or hidden, or the PIN dialog is missing or not showing. The back mode hides the loader,
 * dismisses the dialog and goes back. The done mode rejects short input with an error text, and
 * otherwise stores the PIN, closes the dialog and reopens the details view through goToDetail.
 */
package app.callbacks;

import android.view.View;

import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * Click listener of the parental PIN dialog.
 * Mode 0 handles the back button, any other mode the done button.
 */
public class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Taps are ignored only while the loading bar is visible and the PIN dialog is
                // showing at the same time; a visible loader with a closed dialog still lets the
                // tap through.
                if (activity.loadingBar == null || activity.loadingBar.getVisibility() != View.VISIBLE ||
                        activity.parentalPinDialog == null || !activity.parentalPinDialog.isShowing()) {
                    if (activity.loadingBar != null) {
                        activity.loadingBar.setVisibility(View.GONE);
                    }
                    if (activity.parentalPinDialog != null) {
                        activity.parentalPinDialog.dismiss();
                    }
                    activity.onBackPressed();
                }
                break;

            default:
                if (activity.loadingBar == null || activity.loadingBar.getVisibility() != View.VISIBLE ||
                        activity.parentalPinDialog == null || !activity.parentalPinDialog.isShowing()) {
                    // Hides an earlier error before validating, so a valid retry does not keep
                    // showing the old message.
                    if (activity.pinErrorField != null && activity.pinErrorField.getVisibility() == View.VISIBLE) {
                        activity.pinErrorField.setVisibility(View.INVISIBLE);
                    }
                    if (activity.pinField != null) {
                        String pin = activity.pinField.getText().toString();
                        if (pin != null) {
                            // Length is measured after trimming, so "12  " counts as 2 and is
                            // rejected; any input of four or more characters passes, whether or
                            // not they are digits.
                            if (pin.trim().length() < 4) {
                                if (activity.pinErrorField != null) {
                                    activity.pinErrorField.setText("Please Enter Valid PIN");
                                    activity.pinErrorField.setVisibility(View.VISIBLE);
                                }
                            } else {
                                try {
                                    // The entered PIN is written to seasonNumber before
                                    // goToDetail; if anything in this block throws
                                    // NumberFormatException or NullPointerException, seasonNumber
                                    // is reset to "0".
                                    activity.seasonNumber = pin;
                                    if (activity.parentalPinDialog != null) {
                                        activity.parentalPinDialog.dismiss();
                                    }
                                    if (activity.loadingBar != null) {
                                        activity.loadingBar.setVisibility(View.GONE);
                                    }
                                    activity.goToDetail(activity.genericItem, activity.screenSource, activity.itemCode,
                                            activity.targetPath, activity.infoCode, true);
                                } catch (NumberFormatException | NullPointerException ignored) {
                                    activity.seasonNumber = "0";
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
