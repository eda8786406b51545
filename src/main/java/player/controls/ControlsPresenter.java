/*
 * Leanback row presenter that builds the player controls and keeps one row in sync with them.
 * createRowViewHolder inflates the layout, wraps it in a PlayerControlsView, copies that holder's
 * views into public fields (several aliases of the same button) and attaches the listeners stored
 * beforehand. onBindRowViewHolder links the ProgressRow to the holder and replays the row's stored
 * duration, position, next-episode and recording state onto the fresh views. onUnbindRowViewHolder
 * removes the link only while it still points at the holder being unbound. Only the last holder
 * created is kept, so setForwardEnabled and setSuggestionsEnabled act on that view alone.
 */
package player.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.RowPresenter;

import com.vimtv.R;

import app.home.PlayItemPresenter;

/**
 * Presents the overlay's ProgressRow as the player controls (layout player_controls_row, views
 * bound by PlayerControlsView). The overlay hands it the listeners of the buttons before the row
 * is bound; the views the overlay and the player screen move focus between are kept here once the
 * row view exists.
 */
public class ControlsPresenter extends RowPresenter {
    /**
     * Fills the description dock; the text fields it holds after a bind are read back by
     * bindContent.
     */
    public final PlayItemPresenter playItemPresenter;

    /**
     * clickListener, keyListener and focusListener are read only while the row view is created, so
     * they must be set first; later assignments don't reach an existing view.
     */
    public View.OnClickListener clickListener;
    public View.OnKeyListener keyListener;
    public View.OnKeyListener altKeyListener;
    public View.OnKeyListener seekKeyListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnFocusChangeListener focusListener;
    public PlaybackListener playbackListener;

    /**
     * These stay null until createRowViewHolder has run.
     */
    public View rootView;
    public Button playButton;
    public Button nextButton;
    public Button primaryButton;
    public Button automationButton;
    public AppCompatButton actionButton;
    public View controlsLayout;
    public View headerView;
    public TextView titleView;
    public View footerView;
    public View contentView;
    public View controlsContainer;
    public LinearLayout sProgressContainer;

    public boolean episodeMode;
    /**
     * Starts true, so go-live starts disabled once setForwardEnabled is called; the button is kept
     * opposite to this flag.
     */
    public boolean forwardEnabled = true;
    public boolean suggestionsEnabled;
    public PlayerControlsView controlsView;

    public ControlsPresenter(PlayItemPresenter playItemPresenter) {
        this.playItemPresenter = playItemPresenter;
        // A null header presenter gives the row no header view, and with the select effect off the
        // controls aren't dimmed when the row loses selection.
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }

    /** Writes seconds as h:mm:ss, or m:ss under an hour, into builder (emptied first). */
    public static void formatTime(long seconds, StringBuilder builder) {
        // Example: 3725 gives hours 1, minutes 2, secs 5, written "1:02:05"; 65 gives "1:05"; a
        // negative value is clamped and gives "0:00".
        builder.setLength(0);
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Minutes are zero-padded only behind an hour part, so under an hour they print bare.
        if (hours > 0) {
            builder.append(hours).append(':');
            if (minutes < 10) {
                builder.append('0');
            }
        }
        builder.append(minutes).append(':');
        if (secs < 10) {
            builder.append('0');
        }
        builder.append(secs);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_controls_row, parent, false);
        PlayerControlsView holder = new PlayerControlsView(this, view, playItemPresenter);
        controlsView = holder;
        rootView = view;
        // playButton, primaryButton and actionButton all alias the one play/pause button.
        playButton = holder.playPauseButton;
        primaryButton = holder.playPauseButton;
        actionButton = holder.playPauseButton;
        nextButton = holder.nextEpisodeButton;
        automationButton = holder.startOverButton;
        controlsLayout = holder.bottomControlsLayout;
        headerView = holder.seekBar;
        titleView = holder.playPauseText;
        footerView = holder.suggestionIndicator;
        contentView = holder.descriptionDock;
        controlsContainer = holder.bottomFrame;
        sProgressContainer = holder.videoQualityLayout;
        // A listener still null here leaves the button without one.
        holder.playPauseButton.setOnClickListener(clickListener);
        holder.playPauseButton.setOnKeyListener(keyListener);
        if (focusListener != null) {
            holder.playPauseButton.setOnFocusChangeListener(focusListener);
        }
        // Replays a setSuggestionsEnabled call made before any view existed, when it could only
        // store the flag.
        setSuggestionsEnabled(suggestionsEnabled);
        return holder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        PlayerControlsView holder = (PlayerControlsView) vh;
        ProgressRow row = (ProgressRow) item;
        // With the link set, the row's setters draw straight into this holder's views.
        row.viewHolder = holder;
        row.toggleButton = holder.ccButton;
        row.focusLayout = holder.progressDock;
        row.focusButton = holder.seekBar;
        bindContent(holder, row.data);
        // Set before updateLiveState, which picks the live or on-demand layout from it.
        holder.isLive = row.liveFlag;
        holder.updateLiveState(row.duration);
        holder.updateProgress(row.currentPosition);
        // showNext goes in as both visible and eligible, so the stored result is reapplied as is,
        // still hidden for live rows.
        row.updateNextState(row.showNext, row.liveFlag, row.showNext, row.nextLabel);
        // Until a recording state has been stored, the record button keeps its look from the
        // layout.
        if (row.recordState != null) {
            row.updateRecordingState(row.recordEnabled, row.recordState);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        ProgressRow row = (ProgressRow) vh.getRow();
        // If the row was meanwhile bound to another holder, that newer link is left in place.
        if (row != null && row.viewHolder == vh) {
            row.viewHolder = null;
        }
        super.onUnbindRowViewHolder(vh);
    }

    /**
     * Shows the content's description in the controls' description dock; the row keeps the title,
     * description, info line and image shown there for the info and record dialogs.
     */
    public void bindContent(PlayerControlsView holder, Object content) {
        // With no dock holder or no content nothing is bound and the row's texts keep their
        // earlier values.
        if (holder.descriptionHolder != null && content != null) {
            playItemPresenter.onBindViewHolder(holder.descriptionHolder, content);
            if (holder.getRow() instanceof ProgressRow) {
                ProgressRow row = (ProgressRow) holder.getRow();
                // A missing title keeps the one readContent took from a content page, while
                // description, info line and image are overwritten even with null.
                if (playItemPresenter.titleText != null) {
                    row.title = playItemPresenter.titleText;
                }
                row.description = playItemPresenter.descriptionText;
                row.subTitle = playItemPresenter.infoText;
                row.imageUrl = playItemPresenter.imageUrl;
            }
        }
    }

    /** The overlay sets this at the live edge (position equals duration); go-live is enabled away from it. */
    public void setForwardEnabled(boolean enabled) {
        forwardEnabled = enabled;
        if (controlsView != null) {
            controlsView.goLiveButton.setEnabled(!enabled);
        }
    }

    /** Shows or hides the suggestions strip under the controls. */
    public void setSuggestionsEnabled(boolean enabled) {
        suggestionsEnabled = enabled;
        // The indicator is null-checked because the layout may not have one.
        if (controlsView != null && controlsView.suggestionIndicator != null) {
            controlsView.suggestionIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
