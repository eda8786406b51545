/*
 * Runs one of two actions chosen by mode, and each casts the untyped target to a different
 * callback type. Mode 0 shows a long toast on the activity of the sign-up fragment owned by a
 * DialogAndAuthCallbacks. Any other mode reaches the sign-up fragment through an auth listener's
 * host and shows a yes/no permission-denied dialog offering a retry. That dialog's button actions
 * go to a DialogActionListener built with this runnable and the yes label.
 */
package app.signup;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DialogAndAuthCallbacks;

import com.vimtv.R;

import java.util.HashMap;

import app.callbacks.AmazonAuthListener;
import app.constants.DialogType;
import app.settings.DialogActionListener;
import app.analytics3.NavigationHelper;
import app.analytics3.LogcatLogger;

public class PermissionRetryRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public PermissionRetryRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        int mode = this.mode;
        if (mode != 0) {
            try {
                // Runs only with an attached activity and no submission flagged; setting the flag
                // before showing the dialog keeps repeat runs from stacking dialogs, and nothing
                // here clears it.
                if (!(((SignUpFormFragment) ((AmazonAuthListener) this.target).host).activity == null || ((SignUpFormFragment) ((AmazonAuthListener) this.target).host).isSubmitting)) {
                    ((SignUpFormFragment) ((AmazonAuthListener) this.target).host).isSubmitting = true;
                    String yesLabel = ((SignUpFormFragment) ((AmazonAuthListener) this.target).host).getString(R.string.action_yes);
                    String noLabel = ((SignUpFormFragment) ((AmazonAuthListener) this.target).host).getString(R.string.action_no);
                    HashMap hashMap = new HashMap();
                    hashMap.put("dialog_key_message", "We need your permission to use your Email ID to create Northwind Media account. Do you want to try again?");
                    hashMap.put("dialog_key_action_label", yesLabel);
                    hashMap.put("dialog_key_action_label2", noLabel);
                    NavigationHelper.showCustomDialog((FragmentActivity) ((SignUpFormFragment) ((AmazonAuthListener) this.target).host).activity, DialogType.DIALOG_PERMISSION_DENIED_POPUP, hashMap, null, new DialogActionListener(this, yesLabel, 1));
                }
            } catch (Exception e) {
                // A target of the wrong type fails its cast inside the try, so the failure is
                // logged here rather than thrown.
                LogcatLogger.error("TAG", "User cancelled authorization crash: " + e.getMessage(), e);
            }
        } else {
            Toast.makeText(((SignUpFormFragment) ((DialogAndAuthCallbacks) this.target).owner).activity, "Trying to fetch logged in email id.....", Toast.LENGTH_LONG).show();
        }
    }
}
