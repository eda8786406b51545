package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Screens;

/** J21: the home page (SectionFragment, "home") asks the backend for its page and shows its rails of cards. */
@RunWith(RobolectricTestRunner.class)
public class SectionFragmentTest {

    @Test
    public void homeShowsItsRailsOfCards() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = Screens.home();
        assertEquals(1, backend.requestsTo("getPageContent?path=home").size());
        List<String> shown = Screens.shownTexts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Trending Now") && shown.contains("Popular Shows"));
        assertTrue(shown.indexOf("Trending Now") < shown.indexOf("Popular Shows"));
        // each card's poster is fetched as it is shown
        Pump.until(() -> backend.requestsTo("/img/").size() >= 3, 5000);
        assertEquals(1, backend.requestsTo("/img/m1.jpg").size());
        assertEquals(1, backend.requestsTo("/img/m2.jpg").size());
        assertEquals(1, backend.requestsTo("/img/s1.jpg").size());
    }
}
