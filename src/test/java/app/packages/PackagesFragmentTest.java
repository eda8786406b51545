package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.settings.Screens;

/**
 * J64: the plans screen opens for the plan action it is given; leaving it without buying reports CANCELED.
 * (The tree has no call that loads the package list, so no package rows are shown.)
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesFragmentTest {

    @Test
    public void plansScreenOpensForItsActionAndBackCancels() {
        Screens.signedIn();
        FragmentHelperActivity helper = Screens.helperOpenedBy(host -> NavigationHelper.openFragmentHelperWithPlan(host,
                ScreenType.PACKAGE, ScreenType.SETTINGS, PlanAction.UPGRADE_PLAN, 118, "Settings_Page", ""));
        PackagesFragment plans = (PackagesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals(PlanAction.UPGRADE_PLAN, plans.planActionType);
        assertEquals(0, plans.packagesRecycler.getAdapter().getItemCount());
        helper.onBackPressed();
        assertTrue(helper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(helper).getResultCode());
    }
}
