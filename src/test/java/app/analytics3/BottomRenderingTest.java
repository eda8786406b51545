package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** J26: a card with a bottom template opens the action sheet with the template's buttons; "Watch now" plays its target. */
@RunWith(RobolectricTestRunner.class)
public class BottomRenderingTest {

    @Test
    public void sheetShowsTheTemplatesButtonsAndWatchNowPlaysItsTarget() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("catalog/getBottomTemplates", "{\"status\":true,\"response\":[{\"code\":\"movie_sheet\",\"rows\":[{\"rowDataType\":\"button\","
                        + "\"templateElements\":[{\"elementCode\":\"watchnow\",\"elementSubtype\":\"watchnow\",\"data\":\"Watch now\"},"
                        + "{\"elementCode\":\"trailer\",\"elementSubtype\":\"trailer\",\"data\":\"Trailer\"}]}]}]}")
                .respond("catalog/getPageContent", Fixtures.read("home-sheet.json"))
                .respond("catalog/getBottomTemplateWithCodeAndPath", "{\"status\":true,\"response\":{\"data\":{\"name\":\"First Movie\","
                        + "\"target_watchnow\":\"movie/first/play\"}}}");
        MainActivity activity = Screens.home();
        assertTrue(Pump.until(() -> AppConstants.sharedCache.containsKey("movie_sheet"), 8000));
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering") != null, 8000));
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering")).getDialog();
        ViewGroup buttons = sheet.findViewById(R.id.custom_button_layout);
        assertTrue(Pump.until(() -> buttons.getChildCount() == 2, 8000));
        assertEquals(Arrays.asList("First Movie", "Watch now", "Trailer"), Screens.shownTexts(sheet.findViewById(R.id.bottom_relative_layout)));
        assertEquals("movie/first", backend.requestsTo("getBottomTemplateWithCodeAndPath").get(0).getRequestUrl().queryParameter("code"));

        buttons.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("movie/first/play", sent.getStringExtra("target_path"));
    }
}
