package player.controls;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.vimtv.R;

/**
 * Colours one track row of the track dialog (kind 0 video, 1 subtitle, 2 audio): white while it
 * has focus or is the checked track, dimmed otherwise.
 */
public class TrackFocusListener implements View.OnFocusChangeListener {
    public final TrackSelectionDialog owner;
    public final CheckedTextView trackView;
    public final Context context;
    public final int kind;

    public TrackFocusListener(TrackSelectionDialog owner, CheckedTextView trackView, Context context, int kind) {
        this.owner = owner;
        this.trackView = trackView;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus || trackView.isChecked()) {
            trackView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            trackView.setTextColor(context.getResources().getColor(kind == 0 ? R.color.white50 : R.color.unselected_text_color));
        }
    }
}
