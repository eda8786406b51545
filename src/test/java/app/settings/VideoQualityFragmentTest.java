/*
 * Checks that picking the second of two configured qualities stores its code and display title and
 * moves the radio check to that row. The videoQualitySettings array is passed through
 * Screens.quoted before it goes into the signed-in configuration, and settings row 4 is opened to
 * reach the VideoQualityFragment.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import testsupport.Pump;

/** Choosing the preferred video quality in settings stores it for the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoQualityFragmentTest {

    @Test
    public void choosingAQualityStoresItsCode() {
        Screens.signedIn("\"videoQualitySettings\":" + Screens.quoted("[{\"displayTitle\":\"Auto\",\"code\":\"auto\"},"
                + "{\"displayTitle\":\"High (HD)\",\"code\":\"hd\"}]"));
        VideoQualityFragment quality = (VideoQualityFragment) Screens.pane(Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 4));
        RecyclerView list = quality.videoQualityList;
        // Both rows must be bound before getChildAt(1) is read; any earlier and that child could
        // be missing.
        assertTrue(Pump.until(() -> list.getChildCount() == 2, 8000));
        assertTrue(Screens.texts(list.getChildAt(1)).contains("High (HD)"));
        list.getChildAt(1).performClick();
        // Pump.run(300) runs between the click and the reads of the stored values, so the click is
        // handled before they are checked.
        Pump.run(300);
        assertEquals("hd", AppPreferences.getVideoQuality());
        assertEquals("High (HD)", AppPreferences.getInstance(quality.getActivity()).getString("VideoQualityText"));
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Video Quality Changed"), 8000));
        // Both radio buttons are checked, so the selection has moved rather than being added: row
        // 1 is checked and row 0 is not.
        assertTrue(((android.widget.RadioButton) list.getChildAt(1).findViewById(com.vimtv.R.id.radio_button)).isChecked());
        assertTrue(!((android.widget.RadioButton) list.getChildAt(0).findViewById(com.vimtv.R.id.radio_button)).isChecked());
    }
}
