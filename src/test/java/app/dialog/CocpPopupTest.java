/*
 * Checks that the account-state popup fills itself from the server's bottom template. The helper
 * open() routes a template code through NavigationHelper.openBottomRendering for the content
 * movie/first. It waits until the popup's button and title are filled and returns the dialog. The
 * test then checks the request's path and code parameters and the shown texts. It also checks that
 * the button dismisses the popup and that the second template takes its label from a different
 * field.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import app.settings.Screens;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The "cocp" and "suspended" templates open the account-state popup with the server's texts. */
@RunWith(RobolectricTestRunner.class)
public class CocpPopupTest {

    /**
     * Used for both templates; the second call reuses the same host, so the tag lookup finds the
     * newly shown popup once the first one has been dismissed.
     */
    private static Dialog open(FragmentActivity host, String template) {
        NavigationHelper.openBottomRendering(null, host, template, "movie/first", "First", null, ScreenType.DETAILS,
                "details_page", "details", null);
        Pump.run(300);
        Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_suspended_cocp")).getDialog();
        // The popup is shown before its texts arrive, so a visible button together with a
        // non-empty title marks the server response as applied; if that does not happen within the
        // wait, the assertion fails the test.
        assertTrue(Pump.until(() -> dialog.findViewById(R.id.cocp_button).getVisibility() == View.VISIBLE
                && ((TextView) dialog.findViewById(R.id.cocp_title_textview)).getText().length() > 0, 8000));
        return dialog;
    }

    @Test
    public void signedInElsewhereShowsTheServersPopup() {
        StandInBackend backend = Screens.signedIn();
        // A single response serves both templates and carries both a logout label and a button
        // label, so the assertions can tell which field each template puts on its button.
        backend.respond("catalog/getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{"
                + "\"name\":\"Signed in on another device\",\"subtitle\":\"Only one screen can watch at a time\","
                + "\"logout\":\"Sign out other device\",\"button\":\"Recharge\"}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog cocp = open(host, "cocp");
        RecordedRequest asked = backend.requestsTo("getBottomTemplateWithCodeAndPath").get(0);
        // The template name travels as the path parameter and the content code as the code
        // parameter.
        assertEquals("cocp", asked.getRequestUrl().queryParameter("path"));
        assertEquals("movie/first", asked.getRequestUrl().queryParameter("code"));
        assertEquals("Signed in on another device", ((TextView) cocp.findViewById(R.id.cocp_title_textview)).getText().toString());
        // For the cocp template the button takes the logout text, not the button text.
        assertEquals("Sign out other device", ((TextView) cocp.findViewById(R.id.cocp_button)).getText().toString());
        cocp.findViewById(R.id.cocp_button).performClick();
        // Clicking the button must close the dialog itself, which also frees the tag for the next
        // open().
        assertFalse(cocp.isShowing());

        Dialog suspended = open(host, "suspended");
        // For the suspended template the same button takes the button field, Recharge, instead of
        // the logout one.
        assertEquals("Recharge", ((TextView) suspended.findViewById(R.id.cocp_button)).getText().toString());
    }
}
