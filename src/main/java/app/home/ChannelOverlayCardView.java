/*
 * Channel card whose focus_overlay view switches between the presenter's focused and default
 * drawables each time selection changes. The layout must contain a view with that id, or
 * findViewById returns null and setBackground throws.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vimtv.R;

import app.cards.ChannelCardView;

public class ChannelOverlayCardView extends ChannelCardView {
    public final ChannelCardPresenter presenter;

    public ChannelOverlayCardView(ChannelCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The focus overlay follows the selection state
        View overlayView = findViewById(R.id.focus_overlay);
        Drawable drawable = selected ? presenter.focusedBgDrawable : presenter.defaultBgDrawable;
        overlayView.setBackground(drawable);
    }
}
