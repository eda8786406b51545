/*
 * Drives the home screen in the TV configuration to check the banner dot carousel. Dots are found
 * by walking the view tree for views tagged with a Banner. The first test asserts their count, the
 * first title, the shown banner text, that no rail overlaps the text or button, and that DOWN then
 * UP brings focus back to a dot. The second test rewrites the home page fixture so a banner's
 * target is a templated list path without page attributes. It then presses OK on the focused dot
 * and expects a GridFragment and one bottom-template request.
 */
package com.evberen.ott.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Screens;

/** The home page's banners become a dot carousel, one dot per banner, and the carousel shows the banner's text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = testsupport.Screens.TV)
public class BannerDotFragmentTest {

    /**
     * Depth-first walk that appends v and every descendant whose tag is a Banner, in tree order.
     * It keeps descending into a match, so nested tagged views are collected too; index 0 is later
     * read as the first banner.
     */
    static void dots(View v, List<View> out) {
        if (v.getTag() instanceof Banner) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dots(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bannersShowAsADotCarousel() throws InterruptedException {
        StandInBackend.shared();
        MainActivity activity = Screens.home();
        List<View> dots = new ArrayList<>();
        // The walk only appends, so the list is cleared on each poll; otherwise a second poll
        // would count each dot twice and never equal 2.
        assertTrue(Pump.until(() -> {
            dots.clear();
            dots(activity.bannerDotFragment.getView(), dots);
            return dots.size() == 2;
        }, 8000));
        assertEquals("Banner One", ((Banner) dots.get(0).getTag()).getTitle());
        // Either text is accepted because the carousel may already show the second banner when a
        // poll runs.
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("A first banner")
                || Screens.shownTexts(activity.getWindow().getDecorView()).contains("A second banner"), 8000));
        // on the TV screen the rails lie below the banner: no rail covers the banner's text or its Watch now button
        View root = activity.getWindow().getDecorView();
        // Uses whichever banner text is on screen, checking the first banner's text before the
        // second's.
        View text = testsupport.Remote.withText(root, "A first banner") != null ? testsupport.Remote.withText(root, "A first banner")
                : testsupport.Remote.withText(root, "A second banner");
        for (View banner : new View[] {text, testsupport.Remote.withText(root, "Watch now")}) {
            android.graphics.Rect at = new android.graphics.Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible, so this also
            // asserts the view is on screen before its left edge is checked.
            assertTrue(banner.getGlobalVisibleRect(at));
            assertTrue("off the screen's left edge: " + at.toShortString(), at.left > 0);
            ViewGroup rows = Screens.homeFragment(activity).rowsFragment.getVerticalGridView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.graphics.Rect row = new android.graphics.Rect();
                // Rows with no visible part are skipped. Rect.intersects needs shared area: a row
                // at (0,500,1920,700) and a text at (100,300,400,520) overlap and fail.
                if (rows.getChildAt(i).getGlobalVisibleRect(row)) {
                    assertTrue(row.toShortString() + " covers " + at.toShortString(), !android.graphics.Rect.intersects(row, at));
                }
            }
        }
        // each dot shows whole (its room holds it), and UP from the first rail comes back to a dot, which looks focused
        for (View dot : dots) {
            android.graphics.Rect seen = new android.graphics.Rect();
            // A dot clipped by its parent has a visible rect shorter than its height; for example,
            // 12 px seen of a 20 px dot fails.
            assertTrue(dot.getGlobalVisibleRect(seen) && seen.height() >= dot.getHeight() && dot.getHeight() > 0);
        }
        for (int key : new int[] {android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP}) {
            Thread.sleep(300);
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            Pump.run(800);
        }
        View focused = activity.getWindow().getDecorView().findFocus();
        // The focused view's string form is the failure message, naming what holds focus if it is
        // not a dot.
        assertTrue(String.valueOf(focused), focused.getTag() instanceof Banner && focused.getHeight() > 0);
    }

    /** OK on a banner with a template whose target has no page attributes opens the target's page. */
    @Test
    public void templatedBannerWithoutPageAttributesOpensItsPage() {
        // The regex turns each details target named movie/banner-<word>, with a flat
        // pageAttributes object, into list/trending with no attributes. The replace adds the
        // banner_sheet template after every isDeeplinking false.
        String home = testsupport.PlayerStart.fixture("service/api/v1/catalog/getPageContent.json")
                .replaceAll("\"path\":\"movie/banner-\\w+\",\"pageType\":\"details\",\"pageAttributes\":\\{[^}]*\\}", "\"path\":\"list/trending\",\"pageType\":\"list\"")
                .replace("\"isDeeplinking\":\"false\",", "\"isDeeplinking\":\"false\",\"template\":\"banner_sheet\",");
        StandInBackend backend = StandInBackend.shared().respond("getPageContent?path=home", home)
                .respond("catalog/getPageContentByCount", testsupport.tc.Fixtures.read("list-trending.json"))
                .respond("catalog/getBottomTemplateWithCodeAndPath",
                        "{\"status\":true,\"response\":{\"data\":{\"show_signin\":\"false\",\"show_subscribe\":\"false\"}}}");
        MainActivity activity = Screens.home();
        assertTrue(Pump.until(activity::isBannerFocused, 20000));
        View dot = activity.getWindow().getDecorView().findFocus();
        // Both down and up are sent, as a remote does, so a handler acting on either one fires.
        dot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        dot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Pump.until(() -> activity.getSupportFragmentManager().findFragmentById(com.vimtv.R.id.main_browse_fragment)
                instanceof ui.GridFragment, 20000));
        // Exactly one bottom-template request shows the banner's template was fetched once for the
        // OK press.
        assertEquals(1, backend.requestsTo("getBottomTemplateWithCodeAndPath").size());
    }
}
