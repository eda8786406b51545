package ui.menu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.Card;
import com.vimtv.R;

import app.dispatch.ViewClickHandler;
import app.ui.FocusChangeHandler;
import app.ui.UiTask;

/**
 * The up-next card the player shows near the end of a video: the next item (argument
 * "genericitem", a Card) with a countdown of "item_name" seconds. When the countdown ends the
 * next item plays on its own (autoplay); "Play next" plays it at once; "Watch credits" (shown
 * when "show_watch_credits" is set) stops the countdown and takes the card away.
 */
public class UpNextFragment extends Fragment {

    /** Countdown used when the arguments give none, in seconds. */
    public static final int DEFAULT_SECONDS = 10;

    public Card card;
    public View contentView;
    public View cardView;
    public View actionView;
    public View creditsView;
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public ProgressBar progressBar;
    public CountDownTimer countDownTimer;
    /** Full countdown in milliseconds. */
    public long timerDuration;
    /** Milliseconds left, as of the last tick. */
    public long remainingTime;
    public boolean showWatchCredits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        int seconds = 0;
        if (args != null) {
            card = args.getParcelable("genericitem");
            seconds = args.getInt("item_name", 0);
            showWatchCredits = args.getBoolean("show_watch_credits", false);
        }
        if (seconds <= 0) {
            seconds = DEFAULT_SECONDS;
        }
        timerDuration = seconds * 1000L;
        remainingTime = timerDuration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_up_next, container, false);
        cardView = contentView.findViewById(R.id.up_next_card);
        imageView = contentView.findViewById(R.id.up_next_image);
        titleView = contentView.findViewById(R.id.up_next_title);
        subtitleView = contentView.findViewById(R.id.up_next_subtitle);
        progressBar = contentView.findViewById(R.id.up_next_progress);
        actionView = contentView.findViewById(R.id.up_next_play);
        creditsView = contentView.findViewById(R.id.up_next_credits);

        if (card != null && card.getDisplay() != null) {
            Card.PosterDisplay display = card.getDisplay();
            titleView.setText(display.getTitle());
            if (display.getSubtitle1() != null) {
                subtitleView.setText(display.getSubtitle1());
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            if (display.getImageUrl() != null) {
                Glide.with(this).load(display.getImageUrl()).into(imageView);
            }
        }
        // One progress step per one-second tick (ProgressTimer).
        progressBar.setMax((int) (timerDuration / 1000L));
        progressBar.setProgress(0);

        actionView.setOnClickListener(new MenuClickListener(this, 1));
        actionView.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
        cardView.setOnClickListener(new MenuClickListener(this, 1));
        creditsView.setVisibility(showWatchCredits ? View.VISIBLE : View.GONE);
        creditsView.setOnClickListener(new ViewClickHandler(this, 18));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countDownTimer = new ProgressTimer(this, timerDuration, 1000L, 0);
        countDownTimer.start();
        new Handler().postDelayed(new UiTask(this, 8), 0L);
    }

    @Override
    public void onDestroyView() {
        cancelTimer();
        super.onDestroyView();
    }

    /** Stops the countdown; nothing plays on its own after this. */
    public void cancelTimer() {
        CountDownTimer timer = countDownTimer;
        countDownTimer = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Plays the next item now, as chosen by the viewer. */
    public void playNextContent() {
        if (getActivity() instanceof PlayerActivity) {
            ((PlayerActivity) getActivity()).playNextItem(true);
        }
    }

    /** true shows the up-next container; false takes the card away (PlayerActivity.hideUpNext). */
    public void showUpNext(boolean show) {
        if (!(getActivity() instanceof PlayerActivity)) {
            return;
        }
        PlayerActivity activity = (PlayerActivity) getActivity();
        if (show) {
            if (activity.upNextContainer != null) {
                activity.upNextContainer.setVisibility(View.VISIBLE);
            }
        } else {
            activity.hideUpNext();
        }
    }

    /** Called by PlayerActivity.hideUpNext before the fragment is removed. */
    public void hide() {
        cancelTimer();
    }

    /** The countdown ran out: the next item plays on its own (autoplay). */
    public static void finishCountdown(UpNextFragment fragment) {
        if (fragment.countDownTimer == null) {
            return;
        }
        fragment.countDownTimer = null;
        fragment.remainingTime = 0L;
        if (fragment.getActivity() instanceof PlayerActivity) {
            ((PlayerActivity) fragment.getActivity()).playNextItem(false);
        }
        fragment.showUpNext(false);
    }

    /** "Watch credits": the countdown stops and the card goes; the current video plays on. */
    public static void refresh(UpNextFragment fragment) {
        fragment.cancelTimer();
        fragment.showUpNext(false);
    }
}
