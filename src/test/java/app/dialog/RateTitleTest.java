/*
 * Drives the details popup of a title opened from a link in MainActivity on a TV-sized screen, and
 * checks the rating flow against canned server replies. Each test calls openDetails, which runs
 * Screens.newProcess, stores a login if one is given, starts MainActivity with the details intent
 * and waits until the rating row shows. ratingPopup then finds the rating popup by its tag after
 * flushing pending fragment transactions. The first test rates four stars with remote keys; the
 * second covers a guest, an empty rating and a failed save. The field main is written by
 * openDetails and read by ratingPopup and the assertions, so openDetails must run first in every
 * test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.OttApi;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** A signed-in user rates a title from the details popup's "Rate this movie" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screens.TV)
public class RateTitleTest {

    /** A details page whose button row offers Watch now and rating (rate_this_content), as the server sends it. */
    static final String PAGE = "{\"status\":true,\"response\":{"
            + "\"pageInfo\":{\"path\":\"movie/the-river\",\"attributes\":{\"contentType\":\"movie\",\"payType\":\"F\"}},"
            + "\"pageData\":[{\"paneType\":\"content\",\"content\":{\"backgroundImage\":\"\",\"dataRows\":["
            + "{\"rowNumber\":1,\"rowDataType\":\"content\",\"elements\":[{\"elementType\":\"text\",\"elementSubtype\":\"title\",\"data\":\"The River\"}]},"
            + "{\"rowNumber\":2,\"rowDataType\":\"button\",\"elements\":["
            + "{\"elementType\":\"button\",\"elementSubtype\":\"watchnow\",\"data\":\"\",\"target\":\"movie/the-river\"},"
            + "{\"elementType\":\"button\",\"elementSubtype\":\"rate_this_content\",\"data\":\"Rate this movie\"}]}]}}]}}";

    /**
     * Stored as the logged-in user, either through openDetails before the activity starts or
     * directly in the middle of the second test.
     */
    static final String USER = "{\"userId\":81,\"status\":1,\"phoneNumber\":\"9876543210\",\"languages\":\"ENG\"}";

    @Test
    public void signedInUserRatesTheTitleFourStars() {
        // Both replies are registered before the activity starts, so the page load and the later
        // rating call are answered whenever they are made. Each respond call returns the backend,
        // which lets the calls chain.
        StandInBackend backend = StandInBackend.shared()
                .respond("getPageContentByCount", PAGE)
                .respond("user/updateContentRating", "{\"status\":true,\"response\":{\"message\":\"Rating updated\"}}");
        // Passing USER stores the login before MainActivity is built, so the details popup opens
        // for a signed-in user.
        Dialog details = openDetails(USER);
        View rateButton = details.findViewById(R.id.user_rating_button_layout);
        // The label is the data of the rate_this_content button in PAGE.
        assertEquals("Rate this movie", ((TextView) details.findViewById(R.id.rating_title)).getText().toString());
        // unfocused (Watch now has the focus), the row is grey, white once focused, and shows its icon
        assertEquals(main.getColor(R.color.dark_gray_2), ((TextView) details.findViewById(R.id.rating_title)).getCurrentTextColor());
        assertNotNull(((ImageView) details.findViewById(R.id.rating_icon)).getDrawable());

        // The rating popup is added asynchronously, so the test polls for its dialog instead of
        // looking it up at once.
        rateButton.performClick();
        assertTrue(Pump.until(() -> ratingPopup() != null && ratingPopup().getDialog() != null, 8000));
        Dialog popup = ratingPopup().getDialog();
        View stars = popup.findViewById(R.id.rating_bar);
        // A non-zero size shows that the star bar was laid out, not only inflated.
        assertTrue(stars.getWidth() > 0 && stars.getHeight() > 0);
        assertEquals("Submit", ((TextView) popup.findViewById(R.id.action_right)).getText().toString());
        // Submit (action_right) must begin to the right of where Cancel (action_left) ends, so the
        // two buttons cannot overlap.
        assertTrue("Cancel and Submit stand apart", popup.findViewById(R.id.action_right).getLeft() > popup.findViewById(R.id.action_left).getRight());
        // Four DPAD_RIGHT presses, each a down and an up event, take the bar from zero stars to
        // four. The later check that the request carries rating 4 expects each press to add one
        // star.
        for (int i = 0; i < 4; i++) {
            stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        popup.findViewById(R.id.action_right).performClick();

        // The save goes over the network, so the wait allows up to 20 seconds.
        assertTrue(Pump.until(() -> backend.requestsTo("user/updateContentRating").size() == 1, 20000));
        RecordedRequest sent = backend.requestsTo("user/updateContentRating").get(0);
        // contentId is the title's path from the intent's target_path, not a numeric id, and both
        // values travel as query parameters.
        assertEquals("movie/the-river", sent.getRequestUrl().queryParameter("contentId"));
        assertEquals("4", sent.getRequestUrl().queryParameter("rating"));
        // The popup goes away only after a successful save. ratingPopup returns null once its
        // fragment has been removed.
        assertTrue(Pump.until(() -> ratingPopup() == null, 20000));
        // After a save, the label changes to the edit_rating string and rated_value shows the
        // score out of five: four stars give "4/5".
        assertEquals(main.getString(R.string.edit_rating), ((TextView) details.findViewById(R.id.rating_title)).getText().toString());
        TextView rated = details.findViewById(R.id.rated_value);
        assertEquals("4/5", rated.getText().toString());
        assertTrue(rated.isShown());

        // Reopening the popup must preselect the saved rating, so getRating has to read exactly 4
        // (the tolerance is zero).
        rateButton.performClick();
        assertTrue(Pump.until(() -> ratingPopup() != null && ratingPopup().getDialog() != null, 8000));
        assertEquals(4f, ((RatingBar) ratingPopup().getDialog().findViewById(R.id.rating_bar)).getRating(), 0f);
    }

    @Test
    public void guestsAreAskedToSignInNoStarsIsRefusedAndAFailedSaveKeepsTheOldRating() {
        // This time the rating call fails with status false and an error message, which the test
        // expects to appear as a toast.
        StandInBackend backend = StandInBackend.shared()
                .respond("getPageContentByCount", PAGE)
                .respond("user/updateContentRating", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Rating could not be saved\"}}");
        // A null user leaves the app as a guest.
        Dialog details = openDetails(null);
        View rateButton = details.findViewById(R.id.user_rating_button_layout);

        // A guest's click shows the signin_to_rate toast and opens no popup. Pump.run lets the
        // click's queued work finish before these checks.
        rateButton.performClick();
        Pump.run(300);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.signin_to_rate)));
        assertNull(ratingPopup());

        // Storing the login while the details page is already open lets the next click go through
        // as signed in without reloading the page.
        OttApi.getPreferenceManager().setLoggedInUser(USER);
        rateButton.performClick();
        assertTrue(Pump.until(() -> ratingPopup() != null && ratingPopup().getDialog() != null, 8000));
        Dialog popup = ratingPopup().getDialog();
        // Submit with zero stars must show rating_none_err_msg and send no request.
        popup.findViewById(R.id.action_right).performClick();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.rating_none_err_msg)));
        assertEquals(0, backend.requestsTo("user/updateContentRating").size());

        ((RatingBar) popup.findViewById(R.id.rating_bar)).setRating(2);
        // With two stars set directly on the bar, Submit sends one request. The error message from
        // the reply is toasted, the popup stays open, and the row keeps its unrated label and
        // empty score.
        popup.findViewById(R.id.action_right).performClick();
        assertTrue(Pump.until(() -> ShadowToast.showedToast("Rating could not be saved"), 20000));
        assertEquals(1, backend.requestsTo("user/updateContentRating").size());
        assertNotNull(ratingPopup());
        assertEquals("Rate this movie", ((TextView) details.findViewById(R.id.rating_title)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.rated_value)).getText().toString());
    }

    /**
     * The activity started by the current test's openDetails call; ratingPopup and the colour and
     * string lookups depend on it.
     */
    private MainActivity main;

    /** The user follows a link to the title (the intent the splash makes with openMainWithDetails); its popup. */
    private Dialog openDetails(String user) {
        // Runs before the login is stored and before the activity is built, so the login set below
        // is the one the activity starts with.
        Screens.newProcess();
        if (user != null) {
            OttApi.getPreferenceManager().setLoggedInUser(user);
        }
        // The extras match the ones the splash adds for a details link. The path must equal the
        // pageInfo path in PAGE, movie/the-river.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isDetailsDialog", true).putExtra("target_path", "movie/the-river");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Polls for up to 20 seconds. A missing fragment or a dialog that is not yet created
        // returns false, so polling continues instead of throwing, until the rating row is shown.
        assertTrue(Pump.until(() -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog");
            return f != null && f.getDialog() != null && f.getDialog().findViewById(R.id.user_rating_button_layout).isShown();
        }, 20000));
        // A further half second lets work queued after the row first appears run before the test
        // reads the row.
        Pump.run(500);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog")).getDialog();
    }

    private DialogFragment ratingPopup() {
        // Flushes queued fragment commits, so findFragmentByTag immediately sees a popup that was
        // just added or removed, without waiting for the main looper.
        main.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_user_rating_popup");
    }
}
