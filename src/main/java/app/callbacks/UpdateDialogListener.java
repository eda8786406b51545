package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.enums.Device;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AppConfig;
import dialog.DialogCallback;
import network.NetworkUtils;

/**
 * Mode 0 handles the update prompt. Mode 1 logs the exit prompt and finishes the activity when the
 * exit button is pressed. Mode 2 belongs to the voice search popup: closing it stops listening.
 */
public class UpdateDialogListener implements DialogCallback {
    /**
     * Also serves as the Context whenever activityRef is null.
     */
    public final MainActivity activity;
    public final int mode;

    public UpdateDialogListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public void onButtonClick(Button yesButton, Object tag) {
        switch (mode) {
            case 0:
                // Mode 0 reads the button's tag, not its text, so the button must carry a String
                // tag for the comparison below.
                String buttonTag = (String) yesButton.getTag();
                // Only the proceed button acts; any other button leaves the activity running.
                if (buttonTag.equalsIgnoreCase(activity.getString(R.string.action_proceed))) {
                    // The object held in activityRef is used when that field is set; otherwise the
                    // activity itself is used.
                    if (NetworkUtils.isNetworkAvailable(activity.activityRef != null ?
                            activity.activityRef.get() : activity)) {
                        String appPackageName;

                        // The device type picks the store: FIRETV and the ANDROIDTV or STBBOX pair
                        // each open their store's app URI for this package, and other device types
                        // open nothing.
                        if (AppConfig.device == Device.FIRETV) {
                            appPackageName = activity.getPackageName();
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // When no app handles the store's app scheme, the same package is
                                // opened through its web address instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName)));
                            }
                        } else if (AppConfig.device == Device.ANDROIDTV||AppConfig.device == Device.STBBOX) {
                            appPackageName = activity.getPackageName();
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // This branch has no web fallback; a toast reports that the store
                                // could not be opened.
                                Toast.makeText(activity.activityRef != null ?
                                                activity.activityRef.get() : activity,
                                        "app is not available in playStore", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // When offline, only a toast is shown, and the activity still finishes
                        // below.
                        Toast.makeText(activity.activityRef != null ?
                                        activity.activityRef.get() : activity,
                                activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT)
                                .show();
                    }
                    // Runs whether or not a store opened, so pressing proceed always closes this
                    // activity.
                    activity.finish();
                }
                break;

            case 1:
                // Mode 1 tracks every button press before deciding, so choosing to stay in the app
                // is logged too.
                String selectedMenuTitle = activity.getSelectedMenuTitle();
                String buttonName = yesButton != null && yesButton.getText() != null ?
                        yesButton.getText().toString() : "";
                AnalyticsTracker.trackPopup("Exit", "button clicked", "button",
                        buttonName, "",
                        "", "", "", "", "hamburger menu",
                        "", selectedMenuTitle, "", "", "", -1, -1, "");
                // Only a button whose tag equals the exit string, ignoring case, finishes the
                // activity; the tag is compared through toString.
                if (yesButton.getTag() != null &&
                        yesButton.getTag().toString().equalsIgnoreCase(activity.getResources().getString(R.string.exit)))
                    activity.finish();
                break;

            case 2:
                // In mode 2 a button press stops listening as well, not only a dismissal.
                stopListening();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Only the voice popup responds to dismissal; other modes ignore it.
        if (mode == 2) {
            stopListening();
        }
    }

    /** The voice popup is gone, so the recognizer started for it stops listening. */
    public final void stopListening() {
        // A null recognizer is skipped, so there is nothing to cancel.
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.cancel();
        }
    }
}
