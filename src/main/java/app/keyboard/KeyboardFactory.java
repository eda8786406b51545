package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the on-screen keyboards (a KeyboardSwitcher per screen, the last one kept in current) and
 * loads the banner, background and partner-logo images of the detail screens. It is also the base of
 * app.executor.TaskExecutor: background work, main-thread posts and the main-thread check.
 */
public class KeyboardFactory {

    /** The keyboard built last; its keyboardView.mode says which layout is showing. */
    public static KeyboardFactory current;

    public KeyboardSwitcher switcher;
    public KeyboardView keyboardView;

    private ExecutorService backgroundExecutor;
    private Handler mainHandler;

    /** For executor subclasses, which build no keyboard. */
    protected KeyboardFactory() {
    }

    public KeyboardFactory(Context context, OnKeyClickListener listener) {
        this.switcher = new KeyboardSwitcher(context, listener);
        this.keyboardView = switcher.keyboardView;
    }

    public static KeyboardFactory create(Context context, OnKeyClickListener listener) {
        KeyboardFactory factory = new KeyboardFactory(context, listener);
        current = factory;
        return factory;
    }

    public static KeyboardFactory with(Context context, OnKeyClickListener listener) {
        return create(context, listener);
    }

    public static KeyboardFactory getInstance(Context context, OnKeyClickListener listener) {
        return create(context, listener);
    }

    public static KeyboardFactory getKeyboard(Context context, OnKeyClickListener listener) {
        return create(context, listener);
    }

    /** The keyboard view set to mode (KeyboardSwitcher.showKeyboard's modes 1 to 9). */
    public RecyclerView build(int mode) {
        return switcher.showKeyboard(mode);
    }

    public RecyclerView createView(int mode) {
        return build(mode);
    }

    public RecyclerView createKeyboard(int mode) {
        return build(mode);
    }

    public RecyclerView buildView(int mode) {
        return build(mode);
    }

    /**
     * True when the last keyboard built is on screen and RIGHT would leave it: its focused key is
     * the last of its row (a key with another to its right takes RIGHT itself).
     */
    public static boolean isKeyboardVisible() {
        View key = current != null && current.keyboardView != null ? current.keyboardView.findFocus() : null;
        return key != null && current.keyboardView.isShown()
                && ((ViewGroup) key.getParent()).indexOfChild(key) == ((ViewGroup) key.getParent()).getChildCount() - 1;
    }

    /**
     * True when LEFT would leave the last keyboard built for the side menu: its focused key is the
     * first of its row (a key with another to its left takes LEFT itself).
     */
    public static boolean isSearchListShowing() {
        View key = current != null && current.keyboardView != null ? current.keyboardView.findFocus() : null;
        return key != null && ((ViewGroup) key.getParent()).indexOfChild(key) == 0;
    }

    /**
     * Loads url into view; an empty url clears it. Nothing is loaded for a destroyed activity: its
     * focus listeners still run while its fragments' views go, and Glide refuses such a load.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        if (view == null || context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void loadBackgroundImage(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public static void loadIcon(ImageView view, String url) {
        if (view != null) {
            loadImage(view.getContext(), view, url);
        }
    }

    public static void loadLogo(ImageView view, String url) {
        loadIcon(view, url);
    }

    public static void loadLogoImage(ImageView view, String url) {
        loadIcon(view, url);
    }

    /** Runs runnable on a background thread. */
    public void execute(Runnable runnable) {
        synchronized (this) {
            if (backgroundExecutor == null) {
                backgroundExecutor = Executors.newFixedThreadPool(2);
            }
        }
        backgroundExecutor.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
