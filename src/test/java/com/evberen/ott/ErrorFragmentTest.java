/*
 * Checks that choosing a side-menu entry whose targetType is empty replaces the main page with
 * ErrorFragment, shows its error layout and title text, and keeps that title to the right of the
 * side menu frame. The test waits for Home's rows to be built before clicking, so the menu and the
 * main page are in place when the entry is chosen.
 */
package com.evberen.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** A page the app cannot open shows the generic error page. */
@RunWith(RobolectricTestRunner.class)
public class ErrorFragmentTest {

    @Test
    public void menuEntryWithoutAPageTypeShowsTheErrorPage() {
        // The second menu, kids, has an empty targetType; it is the entry the test opens.
        StandInBackend.shared().respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":{\"allowedCountriesList\":\"IN\"},\"clientConfigs\":{},\"menus\":["
                + "{\"menuType\":\"menu\",\"code\":\"home\",\"displayText\":\"Home\",\"isClickable\":true,\"targetPath\":\"home\",\"targetType\":\"content\"},"
                + "{\"menuType\":\"menu\",\"code\":\"kids\",\"displayText\":\"Kids\",\"isClickable\":true,\"targetPath\":\"kids\",\"targetType\":\"\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup().get();
        // Home's page has answered (its rows are built) before the menu is used.
        Pump.until(() -> {
            // The page must be a SectionFragment whose rowsAdapter exists and holds at least one
            // row before the menu is used.
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            return home instanceof app.ui.SectionFragment && ((app.ui.SectionFragment) home).rowsAdapter != null
                    && ((app.ui.SectionFragment) home).rowsAdapter.size() > 0;
        }, 8000);
        Pump.run(500);

        RecyclerView menu = main.findViewById(R.id.slider_menu);
        // Adapter position 2 holds the second configured menu, kids, as it holds Live TV in the
        // deep-link test.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Pump.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof ErrorFragment, 8000);
        Pump.run(300);

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(page instanceof ErrorFragment);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.errorLayout).getVisibility());
        assertEquals("Something went wrong !!", ((TextView) page.getView().findViewById(R.id.errortitle)).getText().toString());
        // the message shows, clear of the side menu's icons
        View title = page.getView().findViewById(R.id.errortitle);
        int[] at = new int[2];
        title.getLocationOnScreen(at);
        // The title's on-screen x must be at or past the frame's getRight(), which is measured in
        // its parent, so this holds while that parent starts at the screen's left edge.
        assertTrue(title.isShown() && at[0] >= main.findViewById(R.id.slider_frame).getRight());
    }
}
