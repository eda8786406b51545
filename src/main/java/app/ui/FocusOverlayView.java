/*
 * Card view whose `focus_overlay` child switches between the presenter's focused and default
 * drawables whenever selection changes, so the highlight follows selection.
 */
package app.ui;

import android.content.Context;

import com.vimtv.R;

public class FocusOverlayView extends Top10CardView {
    public final CardPresenter backgrounds;

    public FocusOverlayView(CardPresenter cardPresenter, Context context) {
        super(context);
        this.backgrounds = cardPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(selected ?
                backgrounds.focusedDrawable : backgrounds.defaultDrawable);
    }
}
