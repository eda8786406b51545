package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.evberen.ottsdk.model.Content;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Screens;

/** J33: "Browse episodes" opens TrailersAndMoreActivity, which loads the episodes page and shows its seasons. */
@RunWith(RobolectricTestRunner.class)
public class TrailersAndMoreActivityTest {

    @Test
    public void episodesPageShowsItsSeasons() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        AppStart.throughSplash();
        String seasons;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("tg/seasons.json")) {
            seasons = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        backend.respond("catalog/getPageContent", seasons);
        Content show = new Gson().fromJson("{\"title\":\"First Show\",\"description\":\"A show.\",\"dataRows\":[]}", Content.class);
        TrailersAndMoreActivity activity = Robolectric.buildActivity(TrailersAndMoreActivity.class,
                TrailersAndMoreActivity.createIntent(RuntimeEnvironment.getApplication(), show, "show/first-show/episodes"))
                .setup().get();
        assertTrue(Pump.until(() -> Screens.shownTexts(activity.getWindow().getDecorView()).contains("Season One"), 5000));
        assertEquals(1, backend.requestsTo("show%2Ffirst-show%2Fepisodes").size());
    }
}
