/*
 * Runs one UI or state action chosen by an int type, on a target and argument that are held as
 * plain objects and cast only inside run. The actions cover lazy preference setup, session
 * analytics after a long stop, login button state, partner-filter focus, filling the sign-up email
 * field and the guide's refresh flag. The class keeps no state beyond its three final fields, so
 * every run of an instance takes the same branch.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DialogAndAuthCallbacks;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.LocationInfo;

import app.analytics3.AnalyticsTracker;
import checks.ParamChecks;
import app.epg.tvguide.EpgController;
import app.ui.PartnerFilterFragment;
import app.dialog.PartnerFilterDialogFragment;
import app.settings2.PrefsStore;
import app.signup.SignUpFormFragment;
import text.StringUtils2;

import java.util.Objects;

/**
 * Runs one of several actions chosen by type. The target and argument are cast according to type,
 * so a pair that does not match the type throws ClassCastException when run. Any type other than
 * 2, 5, 9, 10, 11 and 13 falls to the default branch.
 */
public final class ActionRunnable implements java.lang.Runnable {
    /**
     * Selects the branch in run and is fixed at construction.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Arguments come in the order (target, argument, type), so callers must put the object that
     * the chosen case expects into each slot.
     */
    public ActionRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int actionType = type;
        // Used only by cases 10 and 11. It stays null when the fragment has no activity or the
        // activity has no resources, and the argument is then compared against null.
        String clearAllText = null;
        switch (actionType) {
            case 2: {
                PrefsStore target = (PrefsStore) this.target;
                Context argument = (Context) this.argument;
                // Opens the preferences lazily and only once. A null context leaves prefs null, so
                // a later run can try again.
                if (target.prefs == null && argument != null) {
                    target.prefs = argument.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                break;
            }
            case 5: {
                final OttApplication target = (OttApplication) this.target;
                Activity argument = (Activity) this.argument;
                LocationInfo locationInfo = OttApplication.locationInfo;
                Objects.requireNonNull(target);
                // 20 minutes
                long threshold = System.currentTimeMillis() - (1200000);
                // Session data is collected only when the last stop is older than the threshold.
                // With now at 2,300,000 ms the threshold is 1,100,000, so a stop at 1,000,000
                // triggers collection and a stop at 1,500,000 does not.
                if (target.lastStoppedTime < threshold) {
                    AnalyticsTracker.collectSessionData(argument);
                }
                break;
            }
            case 9: {
                final LoginWithAmazonActivity target = (LoginWithAmazonActivity) this.target;
                final String argument = (java.lang.String) this.argument;
                // Shows the profile text, then swaps the login and logout buttons and marks the
                // activity logged in before clearing the loading state.
                target.profileInfoView.setText(argument);
                target.loginButton.setVisibility(View.GONE);
                target.logoutButton.setVisibility(View.VISIBLE);
                target.isLoggedIn = true;
                target.setLoadingState(false);
                break;
            }
            case 10: {
                final PartnerFilterFragment target = (PartnerFilterFragment) this.target;
                final String argument = (String) this.argument;
                int initialMode = PartnerFilterFragment.initialMode;
                ParamChecks.checkParameter(target, "this$0");
                final RecyclerView.Adapter adapter = target.adapter;
                // The adapter may be absent before the list is set up, and the refresh is skipped
                // then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Activity activity = target.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        clearAllText = resources.getString(R.string.clear_all);
                    }
                }
                // Focus goes to cancel when the argument matches the clear-all label and to select
                // otherwise. Either button may be null, and then focus does not move.
                if (StringUtils2.compare(argument, clearAllText, false)) {
                    Button cancelButton = target.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.requestFocus();
                    }
                } else {
                    Button selectButton = target.selectButton;
                    if (selectButton != null) {
                        selectButton.requestFocus();
                    }
                }
                break;
            }
            // Same steps as case 10, but it reads the dialog's partnerAdapter instead of adapter.
            case 11: {
                PartnerFilterDialogFragment target = (PartnerFilterDialogFragment) this.target;
                String argument = (String) this.argument;
                int defaultValue = PartnerFilterDialogFragment.DEFAULT_VALUE;
                ParamChecks.checkParameter(target, "this$0");
                final RecyclerView.Adapter adapter = target.partnerAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Activity activity = target.getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        clearAllText = resources.getString(R.string.clear_all);
                    }
                }
                if (StringUtils2.compare(argument, clearAllText, false)) {
                    Button cancelButton = target.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.requestFocus();
                    }
                } else {
                    Button selectButton = target.selectButton;
                    if (selectButton != null) {
                        selectButton.requestFocus();
                    }
                }
                break;
            }
            case 13: {
                // The owner is cast to SignUpFormFragment, and the email field is made
                // non-focusable before the argument is written into it.
                final DialogAndAuthCallbacks target = (DialogAndAuthCallbacks) this.target;
                final String argument = (String) this.argument;
                ((SignUpFormFragment) target.owner).emailField.setFocusable(false);
                ((SignUpFormFragment) target.owner).emailField.setText(argument);
                break;
            }
            default: {
                final EpgController target = (EpgController) this.target;
                // A null argument passes this cast and then fails the instanceof check below, so
                // nothing changes. A non-null argument of another type throws here.
                final FragmentActivity argument = (FragmentActivity) this.argument;
                Objects.requireNonNull(target);
                // The guide's tap lock is cleared only when the host is MainActivity and this fragment
                // is on top of its back stack.
                if (argument instanceof MainActivity && ((MainActivity) argument).isTopOfBackStack(target.fragment)) {
                    target.fragment.pendingRefresh = false;
                }
                break;
            }
        }
    }

}
