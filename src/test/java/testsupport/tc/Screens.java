package testsupport.tc;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.ott.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.ui.SectionFragment;
import testsupport.AppStart;
import testsupport.Pump;

/** Reaching the browse screens (home and what it opens) as the launcher does, and reading what they show. */
public final class Screens {

    private Screens() {
    }

    /** Splash, then MainActivity with the splash's intent, pumped until home has its rows and lays out the first one's cards. */
    public static MainActivity home() {
        Intent main = AppStart.throughSplash();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        if (!Pump.until(() -> {
            SectionFragment home = (SectionFragment) activity.getSupportFragmentManager().findFragmentByTag("homeMenuFragment");
            if (home == null || home.rowsAdapter == null || home.rowsAdapter.size() == 0 || home.rowsFragment == null
                    || home.rowsFragment.getVerticalGridView() == null) {
                return false;
            }
            // the first row's cards laid out too (the frame that lays them out may follow the answer that filled the adapter)
            List<androidx.leanback.widget.HorizontalGridView> rows = new ArrayList<>();
            findRows(home.rowsFragment.getVerticalGridView(), rows);
            return !rows.isEmpty() && rows.get(0).getChildCount() > 0;
        }, 20000)) {
            throw new AssertionError("home did not show its rows");
        }
        return activity;
    }

    public static SectionFragment homeFragment(MainActivity activity) {
        return (SectionFragment) activity.getSupportFragmentManager().findFragmentByTag("homeMenuFragment");
    }

    /** The texts of the shown TextViews under v, in layout order (empty ones left out). */
    public static List<String> shownTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * What covers target on screen: the shown views drawn after it (later siblings of it and of its parents, and
     * their children) whose opaque background overlaps it, by id name. Empty when nothing opaque lies over it.
     */
    public static List<String> opaqueOver(View target) {
        Rect at = new Rect();
        if (!target.isShown() || !target.getGlobalVisibleRect(at)) {
            throw new AssertionError("not on screen: " + target);
        }
        List<String> out = new ArrayList<>();
        for (View child = target; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                collectOpaque(parent.getChildAt(i), at, out);
            }
        }
        return out;
    }

    private static void collectOpaque(View v, Rect at, List<String> out) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() < 1f || !v.getGlobalVisibleRect(r) || !Rect.intersects(r, at)) {
            return;
        }
        if (v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE) {
            out.add(v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectOpaque(((ViewGroup) v).getChildAt(i), at, out);
            }
        }
    }

    /** The card views of home's row at rowIndex (the row's HorizontalGridView children). */
    public static androidx.leanback.widget.HorizontalGridView row(SectionFragment home, int rowIndex) {
        androidx.leanback.widget.VerticalGridView rows = home.rowsFragment.getVerticalGridView();
        List<androidx.leanback.widget.HorizontalGridView> found = new ArrayList<>();
        findRows(rows, found);
        return found.get(rowIndex);
    }

    private static void findRows(View v, List<androidx.leanback.widget.HorizontalGridView> out) {
        if (v instanceof androidx.leanback.widget.HorizontalGridView) {
            out.add((androidx.leanback.widget.HorizontalGridView) v);
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findRows(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
