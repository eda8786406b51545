package player.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.PlayerActivityTest;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.ContentPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.vimtv.R;

import app.analytics3.OttApi;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Number keys in the player zap to the remote channel with that number. */
@RunWith(RobolectricTestRunner.class)
public class RemoteKeyFragmentTest {

    static final String CHANNELS = "{\"status\":true,\"response\":{\"template\":\"remote_channel\",\"data\":["
            + "{\"remoteChannelId\":5,\"networkId\":\"1\",\"channelName\":\"News\",\"targetPath\":\"channel/news-live\"},"
            + "{\"remoteChannelId\":12,\"networkId\":\"1\",\"channelName\":\"Sport\",\"targetPath\":\"channel/sport-live\"}]}}";
    /** The channel's network (1, the tenant's own, not deep-linking) is named in the template's deeplink_info. */
    static final String TEMPLATE = "{\"status\":true,\"response\":{\"data\":{\"show_signin\":\"false\",\"show_subscribe\":\"false\","
            + "\"deeplink_info\":\"{\\\"data\\\":[{\\\"networkId\\\":1,\\\"deeplinkInfo\\\":{\\\"contentCode\\\":\\\"sport\\\",\\\"contentType\\\":\\\"live\\\"}}]}\"}}}";
    static final String NETWORKS = "\"networks\":[{\"id\":1,\"code\":\"vimtv\",\"name\":\"VimTV\",\"isDeepLinking\":false}],";

    /** The player, opened after the start fetched and stored the remote channel list. */
    static PlayerActivity playerWithChannels(StandInBackend backend) {
        backend.respond("getPageContent", PlayerActivityTest.MOVIE_PAGE)
                .respond("getRemoteChannels", CHANNELS).respond("getBottomTemplateWithCodeAndPath", TEMPLATE)
                .respond("getConfigurationInfo", PlayerStart.fixture("service/api/v1/app/getConfigurationInfo.json")
                .replace("\"menus\":", NETWORKS + "\"menus\":"));
        MainActivity main = PlayerStart.main();
        // The start (the splash's loadInitialData) fetches and stores the list: nothing else does on a normal start.
        assertTrue(Pump.until(() -> OttApi.getPreferenceManager().getRemoteChannelList().size() == 2, 8000));
        PlayerActivity player = PlayerStart.open(main, "movie/the-river");
        assertTrue(Pump.until(() -> backend.requestsTo("getPlayerContent").size() == 1, 20000));
        // The stream's answer then loads the title's page; keys are pressed once that answer is in, not while it may land.
        assertTrue(Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Fthe-river").size() > 0 && !player.loadingPageContent, 8000));
        return player;
    }

    /** Tests here end with a new stream's answer in flight: the player goes before that answer lands in the next test. */
    @After
    public void closePlayer() {
        PlayerStart.close();
    }

    @Test
    public void numberKeysTuneToTheRemoteChannel() {
        StandInBackend backend = StandInBackend.shared();
        PlayerActivity player = playerWithChannels(backend);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        assertEquals("12", ((TextView) player.findViewById(R.id.remote_channel_number)).getText().toString());
        assertTrue(Pump.until(() -> backend.requestsTo("getPlayerContent").size() == 2, 8000));
        assertTrue(backend.requestsTo("getPlayerContent").get(1).getPath().contains("path=channel%2Fsport-live"));
    }

    /** Zapping to a channel whose programme is recorded and whose page has no end time takes its page; the record button hides. */
    @Test
    public void zapToARecordedProgrammeWithoutEndTime() {
        StandInBackend backend = StandInBackend.shared();
        PlayerActivity player = playerWithChannels(backend);
        backend.respond("getPageContent?path=channel%2Fsport-live", PlayerActivityTest.MOVIE_PAGE.replace("movie/the-river", "channel/sport-live")
                .replace("\"isLive\":false", "\"isLive\":true,\"isRecorded\":\"true\""));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        ProgressRow row = ((ExoPlayerFragment) player.playerFragment).playbackOverlay.progressRow;
        assertTrue(Pump.until(() -> row.data instanceof ContentPage
                && "channel/sport-live".equals(((ContentPage) row.data).getPageInfo().getPath()), 20000));
        assertEquals("REC_NOT_SUPPORT", row.recordState);
    }

    /** A number no channel has (tuning needs an exact match) says so and tunes nowhere. */
    @Test
    public void unknownNumberIsNotTuned() {
        StandInBackend backend = StandInBackend.shared();
        PlayerActivity player = playerWithChannels(backend);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_7));
        // Other toasts (the voice search's) may come later under load; this one must have been shown.
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Channel Not Found"), 8000));
        Pump.run(1000);
        assertEquals(0, backend.requestsTo("getBottomTemplateWithCodeAndPath").size());
        assertEquals(1, backend.requestsTo("getPlayerContent").size());
    }
}
