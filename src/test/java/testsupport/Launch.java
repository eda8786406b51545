package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evberen.ott.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app as a TV's launcher does, with Robolectric as its host, and drives it with remote keys (not a test:
 * surefire runs it only when asked, `-Dtest=Launch`). The backend stand-in answers (with -Dbackend.data=DIR first);
 * -Ddeeplink=URI starts it from another app's link instead; -Dkeys is the key script (UP, DOWN, LEFT, RIGHT, OK, BACK,
 * 0-9, text:..., link:URI, wait:ms, comma-separated); after each step one line tells the activity and fragments shown,
 * the focused view and the texts on screen; -Dshot=FILE gets a PNG of the screen at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV, shadows = TvResources.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The activities the app started, the shown one last, as the system keeps its task. */
    private final Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();
    /** The intent each activity of the task was started with (its result goes back by it), in the task's order. */
    private final Deque<Intent> requests = new ArrayDeque<>();

    private StandInBackend backend;

    @Test
    public void run() throws IOException {
        // -Ddevice=firetv: an Amazon device, set before anything reads AppConfig.device.
        if ("firetv".equalsIgnoreCase(System.getProperty("device"))) {
            org.robolectric.shadows.ShadowBuild.setManufacturer("Amazon");
        }
        backend = StandInBackend.shared();
        // Robolectric has no media decoders; a TV has H.264 and AAC ones (the player tests' stand-ins).
        com.evberen.ott.ui.activity.PlayerTracksTest.addDecoder("fake.avc", android.media.MediaFormat.MIMETYPE_VIDEO_AVC,
                android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel62, false);
        com.evberen.ott.ui.activity.PlayerTracksTest.addDecoder("fake.aac", android.media.MediaFormat.MIMETYPE_AUDIO_AAC,
                android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC, 0, true);
        // A TV has no touch screen: its windows are never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // -Ddeeplink=URI: another app's link starts the app instead of the launcher
        String deeplink = System.getProperty("deeplink", "");
        start(deeplink.isEmpty() ? launcher : link(deeplink));
        follow();
        long end = System.currentTimeMillis() + 20000;
        while (task.peekLast().get() instanceof SplashActivity && System.currentTimeMillis() < end) {
            settle(100);
        }
        settle(3000);
        frame();
        print("start");
        String keys = System.getProperty("keys", "");
        RuntimeException crash = null;
        try {
            play(keys.isEmpty() ? new String[0] : keys.split(","));
        } catch (RuntimeException e) {
            crash = e;
            System.out.println("the app stopped: " + e);
        }
        String shot = System.getProperty("shot");
        if (shot != null && !shot.isEmpty()) {
            Bitmap picture = picture();
            try (FileOutputStream out = new FileOutputStream(shot)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + shot);
        }
        if (crash != null) {
            throw crash;
        }
    }

    private void play(String[] steps) {
        for (String step : steps) {
            step = step.trim();
            if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("text:")) {
                View focus = focused();
                if (focus instanceof EditText) {
                    focus.onCreateInputConnection(new EditorInfo()).commitText(step.substring(5), 1);
                }
                settle(500);
            } else if (step.startsWith("link:")) {
                start(link(step.substring(5)));
                settle(800);
            } else {
                press(keyCode(step));
                settle(800);
            }
            frame();
            print(step);
        }
    }

    /** The intent another app sends for a link (a TV launcher's row, a partner app); start resolves it. */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static int keyCode(String key) {
        switch (key.toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "OK": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            default:
                if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
                    return KeyEvent.KEYCODE_0 + (key.charAt(0) - '0');
                }
                throw new IllegalArgumentException("no such key: " + key);
        }
    }

    /** A key pressed on the remote: down and up go to the focused window, as the device's view root sends them. */
    private void press(int code) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            View root = topWindow();
            if (root == null) {
                return;
            }
            KeyEvent event = new KeyEvent(now, SystemClock.uptimeMillis(), action, code, 0);
            if (!root.dispatchKeyEvent(event) && action == KeyEvent.ACTION_DOWN) {
                moveFocus(root, code);
            }
            if (action == KeyEvent.ACTION_DOWN) {
                // the release follows the press as on a remote, while the app's requests may still be answered
                Pump.pause(50);
                follow();
            } else {
                settle(50);
            }
        }
    }

    /** What the view root does with a D-pad key nothing handled: restore the default focus, or move it. */
    private static void moveFocus(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            Rect rect = new Rect();
            focused.getFocusedRect(rect);
            ((ViewGroup) root).offsetDescendantRectToMyCoords(focused, rect);
            ((ViewGroup) root).offsetRectIntoDescendantCoords(next, rect);
            next.requestFocus(direction, rect);
        }
    }

    /**
     * Runs the app for ms of its clock, and on until the backend had no request for 300 ms of real time (20 s at
     * most), following the activities it starts.
     */
    private void settle(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        long latest = System.currentTimeMillis() + 20000;
        do {
            Pump.until(() -> true, 0);
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (SystemClock.uptimeMillis() < end
                || !backend.quietFor(300) && System.currentTimeMillis() < latest);
    }

    /** As the system does: an activity the app started is created and shown; one that finished hands back. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next = task.isEmpty() ? null
                    : shadowOf(task.peekLast().get()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                start(next.intent);
                changed = true;
            }
            if (!task.isEmpty() && task.peekLast().get().isFinishing()) {
                finishTop();
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !resolved.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("  (outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(resolved.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // the whole task goes, and none of its activities gets a result
            task.forEach(activity -> activity.get().finish());
            while (!task.isEmpty()) {
                finishTop();
            }
        }
        ActivityController<? extends Activity> below = task.peekLast();
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        task.addLast(Robolectric.buildActivity(type, intent).setup());
        requests.addLast(intent);
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** The finished top activity goes; the one below gets its result and is shown again. */
    private void finishTop() {
        ActivityController<? extends Activity> top = task.removeLast();
        Intent request = requests.removeLast();
        Activity finished = top.get();
        if (!finished.isDestroyed()) {
            top.pause().stop().destroy();
        }
        ActivityController<? extends Activity> below = task.peekLast();
        if (below == null || below.get().isFinishing()) {
            return;
        }
        shadowOf(below.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.restart().resume();
    }

    /** The process's window list (WindowManagerGlobal): every window's root view and its layout params, in order. */
    private static Object windows() {
        return ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Launch.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
    }

    /**
     * The windows in the window manager's order: each activity's windows together, in the order the activities came,
     * and among them by type (a dialog shown while its activity starts is added first, yet stands over it).
     */
    private static List<Integer> stacked(List<WindowManager.LayoutParams> params) {
        List<Integer> order = new ArrayList<>();
        List<android.os.IBinder> tokens = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            order.add(i);
            tokens.add(params.get(i).token);
        }
        order.sort(java.util.Comparator.comparingInt((Integer i) -> tokens.indexOf(tokens.get(i))).thenComparingInt(i -> params.get(i).type));
        return order;
    }

    /** The window keys go to: the topmost one that takes focus (a dialog over its activity). */
    private static View topWindow() {
        List<View> views = ReflectionHelpers.getField(windows(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(windows(), "mParams");
        List<Integer> order = stacked(params);
        for (int k = order.size() - 1; k >= 0; k--) {
            int i = order.get(k);
            if (views.get(i).isShown() && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return views.get(i);
            }
        }
        return null;
    }

    /** A frame of the screen, as a device draws one after a change: what the app starts as it draws (the guide asks for its
     *  channel logos in onDraw) begins here, and the next frame or the picture shows it. */
    private void frame() {
        picture();
        settle(0);
    }

    /** The screen: every shown window drawn at its place, the windows behind a dimming one dimmed. */
    private static Bitmap picture() {
        List<View> views = ReflectionHelpers.getField(windows(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(windows(), "mParams");
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap picture = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
        canvas.drawColor(android.graphics.Color.BLACK);
        for (int i : stacked(params)) {
            View root = views.get(i);
            if (!root.isShown()) {
                continue;
            }
            if ((params.get(i).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (params.get(i).dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (at[0] == 0 && at[1] == 0) {
                // The window manager places a window by its gravity (a dialog in the middle); this host leaves it at 0,0.
                android.graphics.Rect place = new android.graphics.Rect();
                android.view.Gravity.apply(params.get(i).gravity, root.getWidth(), root.getHeight(),
                        new android.graphics.Rect(0, 0, screen.widthPixels, screen.heightPixels), params.get(i).x, params.get(i).y, place);
                at = new int[] {place.left, place.top};
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        return picture;
    }

    private static View focused() {
        View root = topWindow();
        return root == null ? null : root.findFocus();
    }

    /** One line: activity, fragments shown, focused view, texts on screen. */
    private void print(String step) {
        StringBuilder line = new StringBuilder("[" + step + "] ");
        Activity top = task.isEmpty() ? null : task.peekLast().get();
        line.append(top == null ? "no activity" : top.getClass().getSimpleName());
        if (top instanceof FragmentActivity) {
            List<String> shown = new ArrayList<>();
            fragments(((FragmentActivity) top).getSupportFragmentManager().getFragments(), shown);
            line.append(" ").append(shown);
        }
        View focus = focused();
        line.append(" | focus: ").append(focus == null ? "none" : focus.getClass().getSimpleName() + " '" + text(focus).replace('\n', ' ') + "'");
        List<String> texts = new ArrayList<>();
        View root = topWindow();
        if (root != null) {
            texts(root, texts);
        }
        line.append(" | texts: ").append(String.join(" / ", texts));
        System.out.println(line);
    }

    private static void fragments(List<Fragment> list, List<String> shown) {
        for (Fragment f : list) {
            if (f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager().getFragments(), shown);
            }
        }
    }

    /** A view's own text, or the first text inside it. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = text(((ViewGroup) view).getChildAt(i));
                if (!inner.isEmpty()) {
                    return inner;
                }
            }
        }
        return view.getContentDescription() == null ? "" : view.getContentDescription().toString();
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || view.getAlpha() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
