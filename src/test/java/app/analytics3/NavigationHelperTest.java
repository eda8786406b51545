package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.constants.ScreenType;
import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;
import testsupport.tc.Screens;

/** What NavigationHelper starts. */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    /** Installs a TV app that the leanback launcher can start. */
    public static void installTvApp(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Home with one partner card (isDeeplinking, network PartnerOne = package com.partner.one); the card clicked. */
    static MainActivity clickPartnerCard(StandInBackend backend) {
        backend.respond("app/getConfigurationInfo", Fixtures.read("config-with-partner.json"))
                .respond("catalog/getPageContent", Fixtures.read("home-partner.json"))
                .respond("catalog/getDeeplinkInfo", "{\"status\":true,\"response\":{\"contentCode\":\"partnerone://watch/301\",\"partnerCode\":\"partnerone\",\"contentType\":\"movie\"}}");
        // OttApi keeps the app manager of the run's first SDK start (with that start's parsed configuration)
        OttApi.appManager = null;
        MainActivity activity = Screens.home();
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        Pump.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000);
        return activity;
    }

    /** A partner card asks the backend for its deeplink and opens the installed partner app on it. */
    @Test
    public void partnerCardOpensThePartnerAppOnTheTitle() {
        StandInBackend backend = StandInBackend.shared();
        installTvApp("com.partner.one");
        MainActivity activity = clickPartnerCard(backend);
        assertTrue(backend.requestsTo("getDeeplinkInfo?id=movie%2Fpartner-film").size() == 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.partner.one", sent.getPackage());
        assertEquals("partnerone://watch/301", sent.getDataString());
    }

    /** Without the partner app the store page for it opens. */
    @Test
    public void partnerCardWithoutTheAppOpensTheStore() {
        StandInBackend backend = StandInBackend.shared();
        MainActivity activity = clickPartnerCard(backend);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.partner.one", sent.getDataString());
    }

    static Menu iptvMenu() {
        Menu menu = new Menu();
        menu.setCode("iptv");
        menu.setDisplayText("IPTV");
        menu.setTargetPath("iptv");
        return menu;
    }

    /** The "iptv" menu entry starts the IPTV app as a fresh task. */
    @Test
    public void iptvMenuStartsTheIptvApp() {
        StandInBackend.shared();
        installTvApp("com.scope.iptv");
        MainActivity activity = Screens.home();
        NavigationHelper.performItemClickNavigation(activity, iptvMenu(), ScreenType.SECTION_SCREEN, false, "", "", null, false);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.scope.iptv", sent.getComponent().getPackageName());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Without the IPTV app the store page for it opens. */
    @Test
    public void iptvMenuWithoutTheAppOpensTheStore() {
        StandInBackend.shared();
        MainActivity activity = Screens.home();
        NavigationHelper.performItemClickNavigation(activity, iptvMenu(), ScreenType.SECTION_SCREEN, false, "", "", null, false);
        assertEquals("market://details?id=com.scope.iptv", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** A card whose path holds "/play/" opens the player on that path, whatever its page type. */
    @Test
    public void playPathCardOpensThePlayer() {
        StandInBackend backend = StandInBackend.shared();
        backend.respond("catalog/getPageContent", Fixtures.read("home-play.json"));
        MainActivity activity = Screens.home();
        Screens.row(Screens.homeFragment(activity), 0).getChildAt(0).performClick();
        Pump.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), sent.getComponent().getClassName());
    }
}
