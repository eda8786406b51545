package testsupport.tc;

import android.content.Intent;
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
