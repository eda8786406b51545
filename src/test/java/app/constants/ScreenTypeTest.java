package app.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens are opened by the value a server or a settings row names (SettingsFragment, NavigationHelper). */
@RunWith(RobolectricTestRunner.class)
public class ScreenTypeTest {

    @Test
    public void valueNamesItsScreenAndUnknownValueNamesNone() {
        assertEquals(ScreenType.STATIC_PACKAGE_PAGE, ScreenType.fromValue("static_packages_page"));
        assertNull(ScreenType.fromValue("no_such_screen"));
    }
}
