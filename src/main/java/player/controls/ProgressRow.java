package player.controls;

import androidx.leanback.widget.Row;

import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;

/**
 * The one row of the playback overlay: the content being played, its duration, position and
 * buffered position in milliseconds, the live flag, the next-episode and recording states. While
 * ControlsPresenter has it bound, viewHolder is its controls view and every change is drawn there.
 */
public class ProgressRow extends Row {
    public Object data;
    public PlayerControlsView viewHolder;
    public int duration;
    public int currentPosition;
    public int bufferedPosition;
    public boolean liveFlag;
    public boolean showNext;
    public String nextLabel;
    public boolean recordEnabled;
    public String recordState;
    public String title;
    public String subTitle;
    public String description;
    public String imageUrl;
    /** The controls' button row and progress bar: keys go to them while they hold the focus. */
    public android.view.View focusLayout;
    public android.view.View focusButton;
    /** The closed-caption toggle of the bound controls. */
    public android.widget.ToggleButton toggleButton;

    public ProgressRow(Object data) {
        this.data = data;
        readContent(data);
    }

    /** Takes the programme title of a content page, for the record dialog (the page holds no image). */
    public final void readContent(Object content) {
        if (content instanceof ContentPage) {
            PageInfo pageInfo = ((ContentPage) content).getPageInfo();
            if (pageInfo != null && pageInfo.getAttributes() != null) {
                title = pageInfo.getAttributes().getTvShowName();
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int positionMs) {
        currentPosition = positionMs;
        refreshProgress();
    }

    public void setBufferedPosition(int positionMs) {
        bufferedPosition = positionMs;
        if (viewHolder != null && duration > 0) {
            viewHolder.seekBar.setSecondaryProgress((int) (viewHolder.seekBar.getMax() * (positionMs / (double) duration)));
        }
    }

    /** Draws the duration (and the live or on-demand layout) in the controls view. */
    public void notifyDurationChanged() {
        if (viewHolder != null) {
            viewHolder.isLive = liveFlag;
            viewHolder.updateLiveState(duration);
        }
    }

    /** Draws the current position in the controls view. */
    public void refreshProgress() {
        if (viewHolder != null) {
            viewHolder.updateProgress(currentPosition);
        }
    }

    /**
     * Shows the next-episode button with its label while visible and the content may go on to a
     * next item, and never for live playback.
     */
    public void updateNextState(boolean visible, boolean isLive, boolean eligible, String label) {
        showNext = visible && eligible && !isLive;
        nextLabel = label;
        if (viewHolder != null) {
            int visibility = showNext ? android.view.View.VISIBLE : android.view.View.GONE;
            viewHolder.nextEpisodeLayout.setVisibility(visibility);
            viewHolder.nextEpisodeButton.setVisibility(visibility);
            if (label != null && !label.isEmpty()) {
                viewHolder.nextEpisodeText.setText(label);
            }
        }
    }

    /**
     * Keeps the recording state (REC_EMPTY, REC_PROGRESS, REC_ALREADY or REC_NOT_SUPPORT); the
     * record button takes the matching look and is clickable only while recording is possible.
     */
    public void updateRecordingState(boolean enabled, String state) {
        recordEnabled = enabled;
        recordState = state;
        if (viewHolder != null) {
            if ("REC_ALREADY".equals(state)) {
                viewHolder.recButton.setBackground(viewHolder.recordedRecordDrawable);
            } else if ("REC_PROGRESS".equals(state)) {
                viewHolder.recButton.setBackground(viewHolder.scheduledRecordDrawable);
            } else {
                viewHolder.recButton.setBackground(viewHolder.recordDrawable);
            }
            viewHolder.recButton.setEnabled(enabled);
            viewHolder.recButton.setVisibility("REC_NOT_SUPPORT".equals(state) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
