package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** J25: the "View all" tile of a rail opens the rail's list page in a grid (GridFragment). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = testsupport.Screens.TV)
public class GridFragmentTest {

    @Test
    public void viewAllOpensTheRailAsAGrid() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = Screens.home();
        backend.respond("catalog/getPageContentByCount", Fixtures.read("list-trending.json"));
        HorizontalGridView trending = Screens.row(Screens.homeFragment(activity), 0);
        View viewAll = trending.getChildAt(trending.getChildCount() - 1);
        viewAll.performClick();
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("gridFragmentTag") != null, 20000));
        // the list page, then its three posters, fetched at once and ending in any order
        assertTrue(Pump.until(() -> backend.requestsTo("/img/g1.jpg").size() == 1 && backend.requestsTo("/img/g2.jpg").size() == 1
                && backend.requestsTo("/img/g3.jpg").size() == 1, 8000));
        assertTrue(backend.requestsTo("/img/g1.jpg").size() == 1 && backend.requestsTo("/img/g2.jpg").size() == 1);
        assertTrue(Screens.shownTexts(activity.getWindow().getDecorView()).contains("Trending Now"));
        assertEquals(1, backend.requestsTo("getPageContentByCount?path=list%2Ftrending").size());
    }
}
