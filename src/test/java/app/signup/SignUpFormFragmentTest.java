/*
 * Tests SignUpFormFragment as reached from a guest's plans screen. signUpFormOfAGuest opens
 * PackagesFragment for REGISTER_WITH_PLAN, picks the first loaded plan and calls
 * proceedToPurchase. The form takes its e-mail from the static User.signedIn, which the tests set
 * before the form reads it and the @After method resets to null so it cannot carry over into
 * another test. The started helper finds a started activity by class, and popup finds a showing
 * dialog by tag. Recorded signUPWithPayment requests show what e-mail and password were sent and
 * how many attempts were made.
 */
package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.vimtv.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.analytics3.AppPreferences;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.packages.PackagesFragment;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/** Sign-up with the Login-with-Amazon email and a password, handed on to the Amazon in-app purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class SignUpFormFragmentTest {

    @After
    public void signOutOfAmazon() {
        User.signedIn = null;
    }

    @Test
    public void amazonEmailAndTypedPasswordSignUpAndHandOnToThePurchase() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        // The -600 refusal carries details.referenceId, which the test expects back as the
        // signup_reference_id extra of the purchase activity.
        backend.respond("user/signUPWithPayment", "{\"status\":false,\"error\":{\"code\":-600,\"message\":\"Payment required\","
                + "\"details\":{\"referenceId\":\"REF-42\"}}}");
        User.signedIn = new User(Collections.singletonMap("email", "asha@example.com"));
        FragmentHelperActivity activity = signUpFormOfAGuest();
        SignUpFormFragment form = (SignUpFormFragment) Screens.shown(activity);
        assertTrue(Pump.until(() -> "asha@example.com".contentEquals(form.emailField.getText()), 8000));
        // Eight presses spell "secret12", long enough to pass the password rule that refuses "abc"
        // in the other test.
        for (String key : new String[] {"s", "e", "c", "r", "e", "t", "1", "2"}) {
            Remote.pressKey(form.keyboardView, key);
        }
        form.actionRightButton.performClick();

        // A one-slot array lets the lambda keep the match, since a lambda cannot assign a local
        // variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // started drains the queue of started activities as it searches, so the match is kept in
        // started[0] rather than searched for again.
        assertTrue(Pump.until(() -> (started[0] = started(activity, IAPActivity.class)) != null, 20000));
        JSONObject sent = new JSONObject(backend.requestsTo("user/signUPWithPayment").get(0).getBody().readUtf8());
        assertEquals("asha@example.com", sent.getString("email"));
        assertEquals("secret12", sent.getString("password"));
        assertEquals(111, started[0].requestCode);
        assertEquals("REF-42", started[0].intent.getStringExtra("signup_reference_id"));
        // The password goes to the sign-up request only: neither the purchase nor the preferences get it.
        assertFalse(started[0].intent.hasExtra("pref_key_user_password_id"));
        assertEquals("", AppPreferences.getInstance(activity).getString("pref_key_sign_up_pwd_id"));
        assertTrue(Screens.shown(activity) instanceof PackagesFragment);
    }

    /**
     * Without an Amazon account the form asks to try again and sends nothing; a short password is refused; a
     * refusal by the backend shows its message; a completed sign-up goes back to the splash.
     */
    @Test
    public void amazonRetryPasswordRuleBackendRefusalAndSuccess() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("user/signUPWithPayment", "{\"status\":false,\"error\":{\"code\":409,\"message\":\"Email already registered\"}}");
        FragmentHelperActivity activity = signUpFormOfAGuest();
        SignUpFormFragment form = (SignUpFormFragment) Screens.shown(activity);
        // With User.signedIn still null the form finds no e-mail and shows the permission-denied
        // popup, and the first submit only shows a toast.
        assertTrue(Pump.until(() -> popup(activity, "dialog_permission_denied_popup") != null, 8000));
        form.passwordField.setText("secret12");
        form.actionRightButton.performClick();
        assertTrue(ShadowToast.showedToast("email id not found."));

        User.signedIn = new User(Collections.singletonMap("email", "asha@example.com"));
        // User.signedIn is set before the yes button of the popup is pressed, so the retry finds
        // an account and fills emailField.
        Remote.withText(popup(activity, "dialog_permission_denied_popup"), activity.getString(R.string.action_yes)).performClick();
        assertTrue(Pump.until(() -> "asha@example.com".contentEquals(form.emailField.getText()), 8000));
        form.passwordField.setText("abc");
        form.actionRightButton.performClick();
        assertEquals(View.VISIBLE, form.passwordErrorField.getVisibility());
        // Zero requests after both refused attempts shows that neither the missing e-mail nor the
        // three-letter password reached the backend.
        assertEquals(0, backend.requestsTo("user/signUPWithPayment").size());

        form.passwordField.setText("secret12");
        form.actionRightButton.performClick();
        assertTrue(Pump.until(() -> popup(activity, "dialog_failure_popup") != null, 20000));
        assertNotNull(Remote.withText(popup(activity, "dialog_failure_popup"), "Email already registered"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_failure_popup")).dismiss();

        // The success answer replaces the 409 answer before the next click, so the count of 2
        // covers the refused attempt and the completed one.
        backend.respond("user/signUPWithPayment", "{\"status\":true,\"response\":{\"userId\":91,\"email\":\"asha@example.com\",\"status\":1}}");
        // passwordField still holds "secret12" from the refused attempt, so this click resubmits
        // the same data.
        form.actionRightButton.performClick();
        // Success is seen as SplashActivity being started; started skips any other started
        // activities it meets on the way.
        assertTrue(Pump.until(() -> started(activity, SplashActivity.class) != null, 20000));
        assertEquals(2, backend.requestsTo("user/signUPWithPayment").size());
    }

    /** The plans screen of a guest (opened by the sign-up intro) asked to buy its first plan. */
    private static FragmentHelperActivity signUpFormOfAGuest() {
        Intent intent = Screens.intentFor(ScreenType.PACKAGE, ScreenType.SIGN_UP_FIRST_STEP, "");
        intent.putExtra("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
        FragmentHelperActivity activity = Screens.open(intent);
        PackagesFragment plans = (PackagesFragment) Screens.shown(activity);
        // Nothing in the tree calls proceedToPurchase: the first of the loaded plans is chosen and bought as the buy
        // path would.
        assertTrue(Pump.until(() -> !plans.packages.isEmpty(), 8000));
        // Index 0 is set only after packages is non-empty, so proceedToPurchase has a plan to act
        // on.
        plans.selectedPackageIndex = 0;
        plans.proceedToPurchase();
        return activity;
    }

    /** The next activity started (by the app, since the splash) that is of this class, or null. */
    private static ShadowActivity.IntentForResult started(FragmentActivity activity, Class<?> type) {
        // getNextStartedActivityForResult removes each entry it returns, so entries of other
        // classes are consumed and later calls see only newer starts.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (type.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        // Returns null once the queue is empty without a match, and the caller's Pump.until then
        // polls again.
        return null;
    }

    /** The shown view of the popup under this tag, or null. */
    private static View popup(FragmentActivity activity, String tag) {
        // Pending transactions run first so that a dialog committed just before can be found by
        // its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Finding the fragment is not enough: its dialog must exist and be showing, so a dismissed
        // popup under the same tag gives null.
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
    }
}
