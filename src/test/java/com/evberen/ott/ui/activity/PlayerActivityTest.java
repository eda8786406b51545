package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** J37: play a video: the stream URL the backend's stream API answers is handed to ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    static final String MOVIE_PAGE = "{\"status\":true,\"response\":{\"pageInfo\":{\"path\":\"movie/the-river\",\"code\":\"the-river\","
            + "\"pageType\":\"details\",\"attributes\":{\"isLive\":false,\"contentType\":\"movie\"}},"
            + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"title\":\"The River\",\"dataRows\":[]}}],"
            + "\"tabsInfo\":{\"showTabs\":false,\"selectedTab\":\"\"}}}";

    @Test
    public void playsTheStreamTheBackendAnswers() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", MOVIE_PAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup().get();
        NavigationHelper.openPlayer(main, "Home", "", "movie/the-river", null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        assertTrue(Pump.until(() -> fragment.player != null, 8000));
        assertEquals(1, backend.requestsTo("getPlayerContent").size());
        assertTrue(backend.requestsTo("getPlayerContent").get(0).getPath().contains("path=movie%2Fthe-river"));
        assertNotNull(fragment.player.getCurrentMediaItem());
        assertTrue(fragment.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/river/master.m3u8"));
        assertSame(fragment.player, fragment.playerView.getPlayer());
        assertTrue(fragment.playerView.isShown());
    }
}
