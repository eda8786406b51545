/*
 * Drives the partner-activation dialog under Robolectric from a signed-in account offering three
 * partner networks (7, 8 and 9). NavigationHelper opens the dialog with only two of those ids. The
 * test then checks the title and the number of partner logos. Finally it taps the activate button
 * and waits for the backend to record a package-activation request.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.constants.DialogType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The partner-activation roadblock shows the partners and asks the backend to activate them. */
@RunWith(RobolectricTestRunner.class)
public class ActivateNowDialogTest {

    @Test
    public void activateNowAsksTheBackend() {
        // Three networks are offered so that the logo count of two below shows the list holds only
        // the requested ids 7 and 9, not every network the account has.
        StandInBackend backend = Screens.signedIn("", "\"networks\":[{\"id\":7,\"name\":\"Partner Seven\",\"code\":\"p7\",\"bannerImageUrl\":\"http://localhost/p7.png\"},"
                + "{\"id\":8,\"name\":\"Partner Eight\",\"code\":\"p8\",\"bannerImageUrl\":\"http://localhost/p8.png\"},"
                + "{\"id\":9,\"name\":\"Partner Nine\",\"code\":\"p9\",\"bannerImageUrl\":\"http://localhost/p9.png\"}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("dialog_key_message_title", "Your plan includes partners");
        args.put("dialog_key_action_label", host.getString(R.string.action_activate_now));
        // The ids are given twice, as a comma-joined string in the args map and as the list
        // argument to showSubscriptionDialog; both name 7 and 9 and leave 8 out.
        args.put("dialog_partners_ids", "7,9");
        NavigationHelper.showSubscriptionDialog(host, DialogType.DIALOG_SUBSCRIPTION_ACTIVATE_DIALOG, args, Arrays.asList(7, 9));
        // Runs the looper so the fragment transaction commits and the dialog exists before the tag
        // lookup; looking it up earlier would give null and the cast chain would throw.
        Pump.run(300);
        Dialog popup = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_subscription_activate_popup")).getDialog();
        assertEquals("Your plan includes partners", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        RecyclerView logos = popup.findViewById(R.id.subscription_partners_logo);
        assertEquals(2, logos.getAdapter().getItemCount());
        popup.findViewById(R.id.action_activate_now).performClick();
        // The click only starts the request, so the recorded requests are polled, within a bound
        // of 8000, until exactly one activatePackages call has arrived.
        assertTrue(Pump.until(() -> backend.requestsTo("user/activatePackages").size() == 1, 8000));
    }
}
