/*
 * Binds channel cards in a Leanback row. onCreateViewHolder loads the placeholder drawable, the
 * two background drawables and a Glide request manager into fields, then builds a focusable
 * ChannelOverlayCardView and hands it this presenter. onBindViewHolder then loads each Card's
 * parent icon into the card image. The overlay view reads the focused and default drawables from
 * here whenever its selection changes, so those fields must be set before any card is selected.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;

import app.analytics3.OttApi;
import app.cards.ChannelCardView;

public class ChannelCardPresenter extends Presenter {
    public Context context;
    public Drawable placeholderDrawable;
    public Drawable focusedBgDrawable;
    public Drawable defaultBgDrawable;
    public RequestManager imageManager;

    public ChannelCardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ChannelCardView channelCard = (ChannelCardView) viewHolder.view;

        if (item instanceof Card) {
            Card.PosterDisplay display = ((Card) item).getDisplay();
            ImageView cardImageView = channelCard.getCardImageView();
            // Cancels any load still pending for this recycled image view, so a late result for
            // the previous item cannot overwrite the new one.
            imageManager.clear(cardImageView);
            cardImageView.setImageDrawable(placeholderDrawable);
            cardImageView.setVisibility(View.VISIBLE);
            // Only an icon path longer than two characters is loaded; otherwise the card keeps the
            // placeholder.
            if (display.getParentIcon() != null && !display.getParentIcon().isEmpty() && display.getParentIcon().length() > 2) {
                channelCard.setImageScaleType(ImageView.ScaleType.FIT_XY);
                String imageUrl = OttApi.resolveImagePath(display.getParentIcon());
                imageManager.asBitmap()
                        .load(imageUrl)
                        .centerCrop()
                        .error(placeholderDrawable)
                        .placeholder(placeholderDrawable)
                        .into(cardImageView);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Resources resources = context.getResources();

        // The drawables and the Glide manager are reloaded each time a view holder is created, and
        // onBindViewHolder depends on them being set.
        placeholderDrawable = resources.getDrawable(R.drawable.card_channel_default_image);
        focusedBgDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
        defaultBgDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        imageManager = Glide.with(context);
        ChannelOverlayCardView cardView = new ChannelOverlayCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ChannelCardView channelCard = (ChannelCardView) viewHolder.view;
        channelCard.setCardImage(0);
    }
}
