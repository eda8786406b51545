/*
 * Handles a button press in a custom dialog, and the kind value fixed at construction picks one of
 * three behaviours. Kind 0 follows a successful stream end on the account screen. Kind 1 follows
 * the sign-up retry prompt. Any other kind, which the map constructor sets to 2, activates partner
 * packages when the activate-now button is pressed. The source and target fields hold different
 * types for each kind, so each branch casts them back to the types its constructor callers
 * supplied.
 */
package app.settings;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import java.util.HashMap;

import app.analytics3.FilterPreferencesCallback;
import app.analytics3.OttApi;
import app.callbacks.AmazonAuthListener;
import app.signup.PermissionRetryRunnable;
import app.signup.SignUpFormFragment;
import app.timer.EpgLoadTask;
import dialog.DialogCallback;
import app.analytics3.AnalyticsTracker;

public class DialogActionListener implements DialogCallback {
    /**
     * Kind 0 expects a StreamEndCallback here, kind 1 a PermissionRetryRunnable, and the default
     * branch the dialog detail map.
     */
    public final Object source;
    /**
     * Kinds 0 and 1 hold a String here: kind 0 holds the message from the ended stream, and kind 1
     * holds the tag that the pressed button is compared against. The default branch holds the
     * FragmentActivity used to look up the button label.
     */
    public final Object target;


    public final int kind;

    public DialogActionListener(Object source, String target, int i)
    { this.kind = i;this.source = source; this.target = target;
    }

    public DialogActionListener(FragmentActivity activity, HashMap map) {
        // Kind 2 matches no case label, so onButtonClick runs its default branch for this
        // listener.
        kind = 2;target = activity;
        source = map;
    }

    @Override
    public void onButtonClick(Button button, Object object)
    { switch (this.kind) {
        case 0:
            ManageAccountFragment manageAccountFragment = (((StreamEndCallback) source).fragment);
            // When the fragment is not showing active screens, the message goes to the stream end
            // listener, and the back stack is popped only if the pressed button carries the
            // continue-action tag. Otherwise the fragment reloads its data in place.
            if (!manageAccountFragment.showActiveScreens) {
                if (manageAccountFragment.streamEndListener != null) {
                    manageAccountFragment.streamEndListener.onSuccess((String) target);
                }
                if (button.getTag().toString().equalsIgnoreCase("dialog_key_action_label")
                        && ((StreamEndCallback) source).fragment.getFragmentManager() != null) {
                    ((StreamEndCallback) source).fragment.getFragmentManager().popBackStack();
                }
            } else {
                manageAccountFragment.loadData();
            }
            break;
        case 1:
            if (button != null) {
                // A press on the button whose tag matches target clears the submitting flag and
                // then retries authorization. Any other button, or a null button, backs out of the
                // host activity when that activity is a FragmentActivity.
                if (button.getTag().toString().equalsIgnoreCase((String) target)) {
                    ((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).isSubmitting = false;
                    ((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).authorizeUser();
                } else {
                    if (((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).activity instanceof FragmentActivity) {
                        ((FragmentActivity) ((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).activity).onBackPressed();
                    }
                }
            } else {
                if (((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).activity instanceof FragmentActivity) {
                    ((FragmentActivity) ((SignUpFormFragment) ((AmazonAuthListener) ((PermissionRetryRunnable) source).target).host).activity).onBackPressed();
                }
            }
            break;
        default:
            // Only a button whose tag equals the localized activate-now label, ignoring case,
            // starts activation. Any other button does nothing here.
            if (((String) button.getTag()).equalsIgnoreCase(((FragmentActivity) target).getString(R.string.action_activate_now))) {

                String partnerIds = (String) ((HashMap<String, Object>) source).get("dialog_partners_ids");
                // The load task, built with mode 6, is wrapped in the callback that receives the
                // package activation result.
                EpgLoadTask task = new EpgLoadTask(this, 6);
                AnalyticsTracker.getInstance().log("w" + " updateUserFilterPreferences");
                // Activates the packages of the selected partners; failures are ignored
                try {
                    OttApi.getOttSdk().getUserManager().activatePackages(partnerIds, new FilterPreferencesCallback(task));
                } catch (Exception e) {}

            }

    }
    }

    @Override
    public void onDismiss() {}
}
