package testsupport;

import static org.robolectric.Shadows.shadowOf;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /** The player {@link #open} started last, until {@link #close}. */
    private static ActivityController<PlayerActivity> opened;

    /** PlayerActivity started from main as a click on targetPath starts it. */
    public static PlayerActivity open(MainActivity main, String targetPath) {
        NavigationHelper.openPlayer(main, "Home", "", targetPath, null);
        opened = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return opened.get();
    }

    /**
     * Leaves the player as Back does (finished, destroyed: its ExoPlayer released) while its test still runs. A test whose
     * answer is still in flight (a new stream) must: that answer lands in the next test, and a player left alive would be
     * released there, after Robolectric dropped its audio receiver: the release fails on the playback thread, and
     * ExoPlayer's wait for it never times out on Robolectric's still clock (the run hangs).
     */
    public static void close() {
        if (opened != null) {
            opened.get().finish();
            opened.pause().stop().destroy();
            opened = null;
        }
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
