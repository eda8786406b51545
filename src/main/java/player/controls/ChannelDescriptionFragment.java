/*
 * Shows a channel description panel with title, description, number and logo. bindData fills it
 * from the string fields ContentHelper extracts from a content object. The views are looked up in
 * onCreateView, so a bind before that skips each view through its null check. Each bind also
 * restarts one ActionCountdownTimer of timeoutSeconds, and onStop and onDestroy cancel that timer
 * and drop it.
 */
package player.controls;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.ContentHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.timer.ActionCountdownTimer;
import app.ui.UiTask;

public class ChannelDescriptionFragment extends Fragment {

    public static final int MODE_DEFAULT = 0;
    public final String tag = getClass().getSimpleName();
    /**
     * Holds the single countdown started by bindData. It is null before the first bind and after
     * onStop or onDestroy.
     */
    public CountDownTimer countDownTimer = null;
    public FragmentActivity activity;
    public View rootView;
    public ImageView logoView;
    public TextView titleView, descriptionView, numberView;
    /**
     * Length of the countdown in seconds. bindData multiplies it by 1000, so 7 gives a 7000 ms
     * timer ticking every 1000 ms.
     */
    public int timeoutSeconds = 7;
    public RequestManager imageLoader;

    public ChannelDescriptionFragment() {
        Boolean descriptionFlag = AppConstants.descriptionEnabled;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for the Glide and preference lookups made after attach.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.player_live_item_description, container, false);

        titleView = rootView.findViewById(R.id.play_item_title);
        descriptionView = rootView.findViewById(R.id.play_item_description);
        numberView = rootView.findViewById(R.id.play_item_number);
        TextView suggestionText = rootView.findViewById(R.id.suggestion_text);
        logoView = rootView.findViewById(R.id.play_item_image);
        LinearLayout channelDetailLayout = rootView.findViewById(R.id.channel_detail);

        // Glide is bound to the activity, so image requests follow the activity's lifecycle rather
        // than this fragment's.
        imageLoader = Glide.with(activity);

        rootView.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Because the reference is dropped, the next bindData builds a fresh timer instead of
        // restarting a cancelled one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

    public void bindData(Object selectedContent, String screenId) {
        LogcatLogger.debug(tag, "#setData");
        // Fields as read below: 0 is the image path, 1 the title, 2 the description, 5 the id
        // shown as the number and 6 the channel number. The array needs at least seven non-null
        // entries.
        String[] contentDisplayFields = ContentHelper.getContentDisplayFields(selectedContent);

        // An empty title leaves the previous text in place instead of clearing it.
        if (null != titleView && !contentDisplayFields[1].isEmpty()) {
            titleView.setText(contentDisplayFields[1]);
        }

        // An empty description sets the view to GONE, so it takes no space in the layout.
        if (!contentDisplayFields[2].isEmpty()) {
            if (descriptionView != null) {
                descriptionView.setText(contentDisplayFields[2]);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                if (descriptionView != null) {
                    descriptionView.setVisibility(View.GONE);
                }
            }
        } else {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
        }

        if (!contentDisplayFields[5].isEmpty()) {
            String channelId = contentDisplayFields[5];
            if (numberView != null) {
                numberView.setText(channelId);
            }
        }

        if (!contentDisplayFields[6].isEmpty()) {
            int channelNumber = Integer.parseInt(contentDisplayFields[6]);
        }

        //set poster
        if (isAdded()) {
            // getResources needs an attached fragment, which is why the poster is loaded only
            // while isAdded is true.
            if (imageLoader != null && logoView != null) {
                // The same default logo serves as the placeholder while loading and as the
                // fallback when the load fails. The path is resolved through OttApi first.
                RequestBuilder<Drawable> builder = imageLoader
                        .load(OttApi.resolveImagePath(contentDisplayFields[0]))
                        .placeholder(getResources().getDrawable(R.drawable.default_channel_logo)).error(getResources().getDrawable(R.drawable.default_channel_logo));

                builder.into(logoView);
            }
        }

        //Start idle timer
        if (countDownTimer == null) {
            // The timer is created once, then cancelled and restarted on later binds. The
            // countdown always runs from the latest bind.
            countDownTimer = new ActionCountdownTimer(this,
                    timeoutSeconds * 1000,
                    1000, 2);
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();

        //CoachMark for playerscreen
        if (!AppPreferences.getInstance(activity).getBoolean("pref_key_coach_screen_viewed_player")) {
            // While the player coach-screen preference is still false, UiTask 9 is posted to run
            // 100 ms later on the calling thread's looper.
            new Handler().postDelayed(new UiTask(this, 9), 100);
        }


    }
}
