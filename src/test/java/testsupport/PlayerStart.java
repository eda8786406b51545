package testsupport;

import static org.robolectric.Shadows.shadowOf;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;

import org.robolectric.Robolectric;

import app.analytics3.NavigationHelper;

/** Opens the player as a click in the main screen does (NavigationHelper.openPlayer's intent), SDK ready. */
public final class PlayerStart {

    private PlayerStart() {
    }

    /** Runs the splash, the main screen, then PlayerActivity with the intent openPlayer built for targetPath. */
    public static PlayerActivity open(String targetPath) {
        return open(main(), targetPath);
    }

    /** The main screen, started with the intent the splash routed to. */
    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup().get();
    }

    /** PlayerActivity started from main as a click on targetPath starts it. */
    public static PlayerActivity open(MainActivity main, String targetPath) {
        NavigationHelper.openPlayer(main, "Home", "", targetPath, null);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A fixture file of the stand-in backend (a path under stubs/backend/data/). */
    public static String fixture(String path) {
        try (java.io.InputStream in = PlayerStart.class.getClassLoader().getResourceAsStream("backend/" + path)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
