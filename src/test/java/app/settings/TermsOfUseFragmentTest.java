package app.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import testsupport.Pump;

/** The terms-of-use pane shows the configured terms page as a code to scan. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class TermsOfUseFragmentTest {

    @Test
    public void showsTheTermsPageCode() {
        Screens.signedIn("\"termsConditionsPageUrl\":\"http://localhost/terms\"");
        TermsOfUseFragment terms = (TermsOfUseFragment) Screens.pane(Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 7));
        assertTrue(Pump.until(() -> terms.termsImage.getDrawable() != null, 8000));
        assertNotNull(terms.termsImage.getDrawable());
        // The code lies wholly on the TV screen (the pane-wide image ran below it).
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(Pump.until(() -> terms.termsImage.getGlobalVisibleRect(shown) && shown.height() == terms.termsImage.getHeight(), 8000));
        // It keeps off the settings list's edge (it stood against it).
        assertTrue(shown.left > ((android.view.View) terms.getView().getParent()).getLeft());
    }
}
