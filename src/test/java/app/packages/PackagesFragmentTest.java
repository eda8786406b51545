package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import app.analytics3.NavigationHelper;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.signup.SignUpStepOneFragment;
import app.ui.LandingFragment;
import testsupport.Pump;
import testsupport.Remote;
import testsupport.Screens;
import testsupport.StandInBackend;

/**
 * The plans screen asks for the partners' plans and shows them; a partner tab's OK asks for that partner's plans;
 * a failing answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class PackagesFragmentTest {

    /** An Amazon device, for each test: AppConfig reads the device once, when the first test loads it. */
    @Before
    public void fireTv() {
        ShadowBuild.setManufacturer("Amazon");
    }

    /**
     * The plans screen as a new user reaches it on a Fire TV, with the remote: the landing screen's Create an account,
     * then the sign-up intro's Continue (the default data answers each step).
     */
    static PackagesFragment plansOfNewUser() throws InterruptedException {
        FragmentHelperActivity landingHost = Screens.open(ScreenType.LANDING, ScreenType.SETTINGS, "");
        assertTrue(Pump.until(() -> Screens.shown(landingHost) instanceof LandingFragment
                && ((LandingFragment) Screens.shown(landingHost)).signInButton.isFocused(), 8000));
        Remote.press(landingHost, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(landingHost, KeyEvent.KEYCODE_DPAD_CENTER);
        FragmentHelperActivity helper = Robolectric.buildActivity(FragmentHelperActivity.class,
                shadowOf(landingHost).getNextStartedActivity()).setup().get();
        assertTrue(Pump.until(() -> Screens.shown(helper) instanceof SignUpStepOneFragment
                && ((SignUpStepOneFragment) Screens.shown(helper)).continueButton.isFocused(), 8000));
        Remote.press(helper, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Pump.until(() -> Screens.shown(helper) instanceof PackagesFragment
                && ((PackagesFragment) Screens.shown(helper)).packagesRecycler.getChildCount() > 0, 8000));
        return (PackagesFragment) Screens.shown(helper);
    }

    @Test
    public void newUserSeesThePartnersPlansAndATabAsksForItsOwn() throws InterruptedException {
        StandInBackend backend = StandInBackend.shared();
        PackagesFragment plans = plansOfNewUser();
        assertEquals(PlanAction.REGISTER_WITH_PLAN, plans.planActionType);
        assertEquals("VimTV", ((TextViewHolder) plans.partnersTabs.findViewHolderForAdapterPosition(0)).label.getText().toString());
        assertEquals("Partner Two", ((TextViewHolder) plans.partnersTabs.findViewHolderForAdapterPosition(1)).label.getText().toString());
        assertEquals(2, plans.packagesRecycler.getAdapter().getItemCount());
        PackageViewHolder basic = (PackageViewHolder) plans.packagesRecycler.findViewHolderForAdapterPosition(0);
        PackageViewHolder premium = (PackageViewHolder) plans.packagesRecycler.findViewHolderForAdapterPosition(1);
        assertEquals("Basic", basic.title.getText().toString());
        assertEquals("149", basic.price.getText().toString());
        assertEquals(" /month", basic.duration.getText().toString());
        assertEquals(" /year", premium.duration.getText().toString());
        assertEquals(View.GONE, plans.progressBar.getVisibility());
        assertTrue(basic.packageButton.isFocused());

        Remote.press(plans.getActivity(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(premium.packageButton.isFocused());

        // Up to the partner tabs, right to the second partner: its OK asks for that partner's plans.
        Remote.press(plans.getActivity(), KeyEvent.KEYCODE_DPAD_UP);
        Remote.press(plans.getActivity(), KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(plans.getActivity(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Pump.until(() -> backend.requestsTo("payment/getPackagesGeneric").size() == 2, 8000));
        assertEquals("2", backend.requestsTo("payment/getPackagesGeneric").get(1).getRequestUrl().queryParameter("channelId"));
        assertEquals(1, plans.selectedTabIndex);
    }

    /** A plan card lists the features its package has: the stand-in's Basic plan has HD. */
    @Test
    public void planCardListsItsPackagesFeatures() throws InterruptedException {
        StandInBackend.shared();
        PackagesFragment plans = plansOfNewUser();
        PackageViewHolder basic = (PackageViewHolder) plans.packagesRecycler.findViewHolderForAdapterPosition(0);
        assertTrue(Pump.until(() -> basic.featuresList.findViewHolderForAdapterPosition(0) != null, 8000));
        assertEquals("HD", ((FeatureViewHolder) basic.featuresList.findViewHolderForAdapterPosition(0)).featureName.getText().toString());
    }

    /** The server's refusal shows in the error layout, not under the overlay; leaving without a plan reports CANCELED. */
    @Test
    public void failingAnswerShowsTheServersMessage() {
        app.settings.Screens.signedIn().respond("payment/getPackagesGeneric",
                "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Plans are not available\"}}");
        FragmentHelperActivity helper = app.settings.Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelperWithPlan(host,
                ScreenType.PACKAGE, ScreenType.SETTINGS, PlanAction.UPGRADE_PLAN, 118, "Settings_Page", ""));
        PackagesFragment plans = (PackagesFragment) Screens.shown(helper);
        assertTrue(Pump.until(() -> plans.errorStateLayout.getVisibility() == View.VISIBLE, 8000));
        assertEquals("Plans are not available", plans.errorTitle.getText().toString());
        assertEquals(View.GONE, plans.progressBar.getVisibility());
        assertEquals(View.GONE, plans.packagesRecycler.getVisibility());
        assertFalse(plans.packagesRecycler.getAdapter().getItemCount() > 0);
        helper.onBackPressed();
        assertTrue(helper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(helper).getResultCode());
    }

    /** Leaving the plans opened from a details page reports OK, so the details page reloads. */
    @Test
    public void leavingPlansOpenedFromDetailsReportsOk() {
        app.settings.Screens.signedIn();
        FragmentHelperActivity helper = app.settings.Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelperWithPlan(host,
                ScreenType.PACKAGE, ScreenType.DETAILS, PlanAction.SUBSCRIBE_PLAN, 110, "details_page", ""));
        assertTrue(Screens.shown(helper) instanceof PackagesFragment);
        helper.onBackPressed();
        assertTrue(helper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(helper).getResultCode());
    }
}
