package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.PlayerActivityTest;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.google.android.exoplayer2.C;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import player.controls.PlaybackOverlayFragment;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;
import testsupport.tc.Fixtures;

/** The player starts where the server's stream status says, unless a start-over or from-the-beginning asked for the start. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAndStartOverTest {

    /** The stream answer with the server's resume position, 90 s. */
    /** The stream answer with the server's resume position, at a stream that does not load, so the position stays where the player put it. */
    static final String STREAM_AT_90S = PlayerStart.fixture("service/api/v1/catalog/getPlayerContent.json")
            .replace("\"streams\"", "\"streamStatus\":{\"seekPositionInMillis\":90000},\"streams\"").replace("media/river/", "media/none/");

    static ExoPlayerFragment startedPlayer(PlayerActivity player) {
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        assertTrue(Pump.until(() -> fragment.player != null, 20000));
        return fragment;
    }

    /** The details page's Start Over button plays from the start though the server would resume; Resume resumes. */
    @Test
    public void startOverButtonStartsAtTheBeginningAndResumeResumes() {
        StandInBackend backend = StandInBackend.shared().respond("getPlayerContent", STREAM_AT_90S);
        String button = "{\"elementType\":\"button\",\"elementSubtype\":\"watch\",\"data\":\"Watch Now\",\"target\":\"movie/first-movie\",\"isClickable\":true},";
        MainActivity activity = SectionDetailsFragmentTest.openFirstMovie(backend, Fixtures.read("details-first-movie.json")
                .replace(button, button + button.replace("watch", "start_over").replace("Watch Now", "Start Over")
                        + button.replace("watch", "resume").replace("Watch Now", "Resume")));
        // the player's page of the title
        backend.respond("catalog/getPageContent", PlayerActivityTest.MOVIE_PAGE);
        OttApi.getPreferenceManager().setLoggedInUser("{\"userId\":7,\"profileId\":1,\"phoneNumber\":\"9000000000\"}");
        try {
            SectionDetailsFragmentTest.button(activity, "Start Over").performClick();
            assertTrue(AppConstants.playFromBeginning);
            ExoPlayerFragment fromStart = startedPlayer(Robolectric.buildActivity(PlayerActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get());
            assertEquals(0, fromStart.player.getCurrentPosition());
            assertFalse(AppConstants.playFromBeginning);

            SectionDetailsFragmentTest.button(activity, "Resume").performClick();
            ExoPlayerFragment resumed = startedPlayer(Robolectric.buildActivity(PlayerActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get());
            assertEquals(90000, resumed.player.getCurrentPosition());
        } finally {
            OttApi.getPreferenceManager().setLoggedInUser("");
        }
    }

    /** A card resumes at the server's position; the player's own start-over popup then goes back to the start. */
    @Test
    public void cardResumesAndTheStartOverPopupGoesBackToTheStart() {
        StandInBackend.shared().respond("getPageContent", PlayerActivityTest.MOVIE_PAGE).respond("getPlayerContent", STREAM_AT_90S);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        ExoPlayerFragment fragment = startedPlayer(player);
        assertEquals(90000, fragment.player.getCurrentPosition());
        PlaybackOverlayFragment overlay = fragment.playbackOverlay;
        assertTrue(Pump.until(() -> overlay.progressRow != null, 8000));
        Button startOver = new Button(player);
        startOver.setTag(player.getString(R.string.start_over));
        overlay.dialogCallback.onButtonClick(startOver, null);
        assertEquals(0, fragment.player.getCurrentPosition());
        assertFalse(AppConstants.flagBUpper);
    }

    /** A live start over seeks to the start the stream allows (not its live edge), once: the flags are cleared when read. */
    @Test
    public void startFlagsAreReadOnce() {
        StreamResponse at90s = new StreamResponse();
        at90s.setStreamStatus(new StreamStatus());
        at90s.getStreamStatus().setSeekPositionInMillis(90000);
        AppConstants.isStartOverLive = true;
        assertEquals(0, ExoPlayerFragment.takeStartPosition(null));
        assertEquals(C.TIME_UNSET, ExoPlayerFragment.takeStartPosition(null));
        AppConstants.startOverLive = true;
        AppConstants.isStartOver = true;
        AppConstants.startOver = true;
        assertEquals(0, ExoPlayerFragment.takeStartPosition(at90s));
        assertEquals(90000, ExoPlayerFragment.takeStartPosition(at90s));
    }
}
