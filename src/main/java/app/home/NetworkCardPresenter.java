/*
 * Builds network cards and binds either a Card or the view-all string to them. A Card gets a
 * centre-cropped poster at a fixed size with a partner logo. The view-all string stretches the
 * image area to fill the card and hides the title and logo. Each Card bind clears earlier Glide
 * loads and shows the default image before new loads start, so recycled cards don't show old
 * content. The focus drawables and the optional fixed poster size come from the constructor and
 * are shared with NetworkCardView.
 */
package app.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.NetworkCard;

/**
 * Creates network cards and binds {@link Card} items and the view-all entry to them.
 */
public class NetworkCardPresenter extends Presenter {
    public Context context;
    public Drawable defaultImage;
    public Drawable focusedBackground;
    public Drawable defaultBackground;
    /**
     * Read only when a view holder is created, so it must be set before the row builds its views.
     */
    public boolean fixedSizeEnabled = false;
    public int cardWidth;
    public int cardHeight;

    public RequestManager glideManager;

    public NetworkCardPresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        glideManager = Glide.with(context);
        defaultImage = resources.getDrawable(R.drawable.channel_default_image);
        focusedBackground = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = resources.getDrawable(R.drawable.card_bg_default_state);


        // Dimensions are converted to pixels and truncated by the int cast.
        int width = (int) resources.getDimension(2131165317);
        int height = (int) resources.getDimension(2131165316);

        cardWidth = width;
        cardHeight = height;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        NetworkCardView cardView = new NetworkCardView(this, this.context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (fixedSizeEnabled) {
            int width = cardWidth;
            int height = cardHeight;


            FrameLayout.LayoutParams posterLayoutParams;
            try {
                // Any exception here is caught and ignored, leaving the poster at its
                // layout-defined size.
                posterLayoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) ((NetworkCard) cardView).posterField.getLayoutParams();
                posterLayoutParams.width = width;
                posterLayoutParams.height = height;
                ((NetworkCard) cardView).posterField.setLayoutParams(posterLayoutParams);
            } catch (Exception e) {
            }
        }


        return new Presenter.ViewHolder(cardView);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        NetworkCard cardView = (NetworkCard) viewHolder.view;
        if (item instanceof Card) {
            // The image size is applied again on each Card bind because the view-all branch sets
            // it to match the parent on the same recycled view.
            int width = cardView.getResources().getDimensionPixelOffset(2131165334);
            int height = cardView.getResources().getDimensionPixelOffset(2131165333);


            ViewGroup.LayoutParams layoutParams = cardView.cardImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            cardView.cardImage.setLayoutParams(layoutParams);

            cardView.cardImage.setBackgroundResource(R.color.network_card_background_color);
            cardView.cardImage.setVisibility(View.VISIBLE);
            cardView.cardTitle.setVisibility(View.VISIBLE);
            cardView.partnerLogo.setVisibility(View.VISIBLE);


            Card card = (Card)item;
            Card.PosterDisplay posterDisplay = card.getDisplay();

            ImageView imageView = cardView.getCardImageView();
            ImageView partnerLogoImageView = cardView.getPartnerLogoImage();
            // Both image loads are cleared before new ones start, so a late response for the
            // previous item can't replace this item's images.
            glideManager.clear(partnerLogoImageView);
            partnerLogoImageView.setImageDrawable(null);


            cardView.setCardTitle(posterDisplay.getTitle());
            glideManager.clear(imageView);
            imageView.setImageDrawable(defaultImage);
            imageView.setVisibility(View.VISIBLE);


            String imagePath = posterDisplay.getImageUrl();

            // Paths that are null, empty or at most two characters long start no load, so the
            // default image stays and the partner logo stays empty. The logo is loaded only when
            // the poster path is usable. Example: "ab" loads nothing, while "abc" is resolved and
            // loaded.
            if (imagePath == null || imagePath.isEmpty() || imagePath.length() <= 2) {

            }else {

                imagePath = OttApi.resolveImagePath(imagePath);


                com.bumptech.glide.RequestBuilder<Drawable> glideRequest = glideManager
                        .load(imagePath)
                        .centerCrop()
                        .error(defaultImage)
                        .placeholder(defaultImage);
                glideRequest.into(imageView);

                if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {

                    // The logo file name includes the first network id; for example, id "7" reads
                    // "<files dir>/partnerLogo7.png".
                    final String file = context.getFilesDir() + "/partnerLogo" +
                            ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";

                    Glide.with(context).load(file)
                            .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(partnerLogoImageView);
                } else {
                    // When there is no network id, the poster's partner icon is used. An empty
                    // icon leaves the logo view empty.
                    if(!posterDisplay.getPartnerIcon().isEmpty()) {
                        final String url = OttApi.resolveImagePath(posterDisplay.getPartnerIcon());
                        Glide.with(context).load(url)
                                .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(partnerLogoImageView);
                    }
                }

            }

        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {

            // The image area is stretched to fill the card and shows the view-all overlay as its
            // background.
            ViewGroup.LayoutParams layoutParams = cardView.cardImage.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cardView.cardImage.setLayoutParams(layoutParams);
            cardView.cardImage.setBackgroundResource(R.drawable.card_overlay_view_all);
            cardView.cardImage.setVisibility(View.VISIBLE);
            cardView.cardTitle.setVisibility(View.GONE);
            cardView.partnerLogo.setVisibility(View.GONE);

        }
    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        NetworkCard cardView = (NetworkCard) viewHolder.view;
        cardView.setCardImage(0);
    }

}
