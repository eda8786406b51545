package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.evberen.ott.ui.fragment.BannerDotFragment;

/**
 * Watches the focus of the whole window for a BannerDotFragment: while focus is on one of its dots
 * the dots stop advancing on their own, and once focus leaves them auto-scroll starts again.
 */
public class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BannerDotFragment fragment;

    public GlobalFocusListener(BannerDotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View grid = fragment.gridView;
        if (grid == null) {
            return;
        }
        boolean wasInside = isInside(grid, oldFocus);
        boolean isInside = isInside(grid, newFocus);
        if (isInside && !wasInside) {
            fragment.stopAutoScroll();
        } else if (wasInside && !isInside) {
            fragment.startAutoScroll();
        }
    }

    private static boolean isInside(View parent, View view) {
        while (view != null) {
            if (view == parent) {
                return true;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }
}
