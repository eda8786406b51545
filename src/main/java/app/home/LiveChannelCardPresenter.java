/*
 * Creates live channel cards and fills them from Card items: title, live badge, coloured tag,
 * poster, parent icon and partner logo, loaded through Glide. A string equal to the view-all
 * constant turns the same recycled card into a view-all tile by hiding its channel fields. For
 * that reason the Card branch first makes those fields visible again. The constructor loads
 * drawables and sizes that are shared with the card views. Fixed sizes apply only to views created
 * while fixedSizeEnabled is set.
 */
package app.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.ChannelCard;

/**
 * Creates channel cards and binds {@link Card} items and the view-all entry to them.
 */
public class LiveChannelCardPresenter extends Presenter {

    /**
     * Placeholder and error image for the poster load, and the image shown when the poster has no
     * URL.
     */
    public Drawable emptyOverlay;
    /**
     * Placeholder and error image for the parent icon load, and the icon shown when there is no
     * icon path.
     */
    public Drawable defaultPoster;
    public Context context;
    /**
     * LiveChannelCardView reads this on each selection change, so one drawable instance serves
     * every card this presenter creates.
     */
    public Drawable focusedBackground;
    public Drawable defaultBackground;

    /**
     * Read only in onCreateViewHolder, so changing it affects cards created afterwards, not those
     * already on screen.
     */
    public boolean fixedSizeEnabled = false;

    public int cardWidth;
    public int cardHeight;
    public int textWidth;


    public LiveChannelCardPresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();

        emptyOverlay = resources.getDrawable(R.drawable.card_overlay_empty);
        defaultPoster = resources.getDrawable(R.drawable.roller_default_card);

        focusedBackground = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = resources.getDrawable(R.drawable.card_bg_default_state);

        // Each dimension is converted to pixels and then truncated to a whole number by the int
        // cast.
        final int width = (int) resources.getDimension(2131165326);
        final int height = (int) resources.getDimension(2131165324);
        final int textWidth = (int) resources.getDimension(2131165325);

        cardWidth = width;
        cardHeight = height;
        this.textWidth = textWidth;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        FrameLayout cardView = new LiveChannelCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        if (fixedSizeEnabled) {

            FrameLayout.LayoutParams posterLayoutParams, infoLayoutParams;
            LinearLayout.LayoutParams textLayoutParams;

            int width = cardWidth;
            int height = cardHeight;
            int textWidth = this.textWidth;
            try {
                // Any exception here, such as layout params of another type, is caught and
                // ignored, leaving the card at its layout-defined size.
                posterLayoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) ((ChannelCard) cardView).posterField.getLayoutParams();
                posterLayoutParams.width = width;
                posterLayoutParams.height = height;
                ((ChannelCard) cardView).posterField.setLayoutParams(posterLayoutParams);


                // Only the channel strip's width is forced; its height stays as laid out.
                textLayoutParams = (LinearLayout.LayoutParams) ((ChannelCard) cardView).channelStrip.getLayoutParams();
                textLayoutParams.width = textWidth;
                ((ChannelCard) cardView).channelStrip.setLayoutParams(textLayoutParams);

                infoLayoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) ((ChannelCard) cardView).infoField.getLayoutParams();
                infoLayoutParams.width = width;
                ((ChannelCard) cardView).infoField.setLayoutParams(infoLayoutParams);
            } catch (Exception e) {
            }

        }


        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items that are neither a Card nor the view-all string leave the recycled view as it was
        // last bound.
        if (item instanceof Card) {
            Card card = (Card) item;

            ChannelCard cardView = (ChannelCard) viewHolder.view;
            Card.PosterDisplay posterDisplay = card.getDisplay();

            // The background is cleared before the solid colour is set, which removes the view-all
            // overlay a recycled view may still carry.
            cardView.posterField.setBackground(null);

            int color = cardView.getResources().getColor(R.color.card_background_color);
            cardView.posterField.setBackgroundColor(color);

            // These fields are reset because the view-all branch hides them on shared,
            // recycled views.
            cardView.channelTitle.setVisibility(View.VISIBLE);
            // The tag starts hidden and is shown only by the tag-marker loop below.
            cardView.cardTag.setVisibility(View.GONE);
            cardView.partnerLogo.setVisibility(View.VISIBLE);
            cardView.channelStrip.setVisibility(View.VISIBLE);
            cardView.channelImage.setVisibility(View.VISIBLE);

            cardView.setChannelTitle(posterDisplay.getTitle());
            cardView.tagPremium.setVisibility(View.GONE);

            ImageView imageView = cardView.getChannelImageView();
            ImageView iconImageView = cardView.getChannelIconImageView();



            RequestManager glideManager = Glide.with(context);

            // tagLive is shown if any "badge" marker's value equals the live string, ignoring
            // case. Each non-matching marker before a match sets it to GONE. With an empty list,
            // it stays GONE.
            cardView.tagLive.setVisibility(View.GONE);
            List<Card.PosterDisplay.Marker> markerList = posterDisplay.getMarkers();
            int listSize = markerList.size();
            for (int i = 0; i < listSize; i++) {
                Card.PosterDisplay.Marker marker = markerList.get(i);
                if (marker.getMarkerType().equalsIgnoreCase("badge")
                        && marker.getValue().equalsIgnoreCase(context.getString(R.string.live))) {
                    cardView.tagLive.setVisibility(View.VISIBLE);
                    break;
                }
                cardView.tagLive.setVisibility(View.GONE);
            }
            // Only the first "tag" marker counts. A value makes the tag visible and ends the loop,
            // while a null or empty value ends the loop with the tag still hidden. Example:
            // markers [badge "LIVE", tag "NEW" with colour "FF0000"] show "NEW" on red.
            for (int i = 0; i < posterDisplay.getMarkers().size(); i++) {
                Card.PosterDisplay.Marker marker = markerList.get(i);

                if (marker.getMarkerType().equalsIgnoreCase("tag")) {
                    String cardTagValue = marker.getValue();
                    String cardTagcolor = marker.getBgColor();

                    if (cardView.cardTag == null ||
                            cardTagValue == null || cardTagValue.isEmpty()) {
                        break;
                    }

                    // The background resource is set again and then mutated, so this card gets its
                    // own drawable state and recolouring it leaves other cards untouched. The "#"
                    // prefix lets a value like "FF0000" parse as a hex colour; text
                    // Color.parseColor cannot read makes it throw.
                    cardView.cardTag.setBackgroundResource(cardView.tagBackground);
                    GradientDrawable bgShape = (GradientDrawable) cardView.cardTag.getBackground().mutate();
                    if (cardTagcolor != null && !cardTagcolor.isEmpty()) {
                        bgShape.setColor(Color.parseColor("#" + cardTagcolor));
                    }
                    cardView.cardTag.setBackground(bgShape);
                    cardView.cardTag.setText(cardTagValue);
                    cardView.cardTag.setVisibility(View.VISIBLE);
                    break;
                }
            }

            String imagePath = posterDisplay.getImageUrl();

            // An empty path is treated the same as a missing one and shows the empty overlay.
            if (imagePath != null && !imagePath.equalsIgnoreCase("")){

                glideManager
                        .load(OttApi.resolveImagePath(imagePath))
                        .error(emptyOverlay)
                        .placeholder(emptyOverlay)
                        .into(imageView);

            } else {
                imageView.setImageDrawable(emptyOverlay);
            }


                String parentIconImagePath = posterDisplay.getParentIcon();

                if (parentIconImagePath != null && !parentIconImagePath.equalsIgnoreCase("")){

                    // When the icon path equals the poster path, no icon load starts and the icon
                    // view's visibility is left as it was.
                    if(!parentIconImagePath.equalsIgnoreCase(imagePath)){
                        parentIconImagePath = OttApi.resolveImagePath(parentIconImagePath);
                        glideManager = Glide.with(context);
                        glideManager
                                .load(parentIconImagePath)
                                .error(defaultPoster)
                                .placeholder(defaultPoster)
                                .into(iconImageView);
                        iconImageView.setVisibility(View.VISIBLE);

                    }
                } else {
                    iconImageView.setImageDrawable(defaultPoster);
                }



            if (card.getmNetworkInfo() != null &&
                    card.getmNetworkInfo().size() > 0 &&
                    card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                // The logo comes from a local file named after the first network id; for example,
                // id "42" reads "<files dir>/partnerLogo42.png". This load skips the memory cache.
                String file = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";

                glideManager.load(file)
                        .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerLogoImage());
            } else {
                // When there is no network id, the poster's partner icon is used. An empty icon
                // clears the logo view.
                if(!posterDisplay.getPartnerIcon().isEmpty()){
                final String url = OttApi.resolveImagePath(posterDisplay.getPartnerIcon());
                glideManager.load(url)
                        .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerLogoImage());
            } else {
                cardView.getPartnerLogoImage().setImageDrawable(null);
            }}


            // Colour 0 is fully transparent, so the card itself paints no background colour.
            cardView.setBackgroundColor( 0);
            imageView.setVisibility(View.VISIBLE);
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            ChannelCard cardView = (ChannelCard) viewHolder.view;
            cardView.channelTitle.setVisibility(View.GONE);
            cardView.tagPremium.setVisibility(View.GONE);
            cardView.posterField.setBackgroundResource(R.drawable.card_overlay_view_all);
            cardView.tagLive.setVisibility(View.GONE);
            // INVISIBLE keeps the tag, strip and channel image in the layout while hiding them, so
            // the card keeps its shape; the title, premium tag, live tag and logo use GONE.
            cardView.cardTag.setVisibility(View.INVISIBLE);
            cardView.channelStrip.setVisibility(View.INVISIBLE);
            cardView.channelImage.setVisibility(View.INVISIBLE);
            cardView.partnerLogo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ChannelCard cardView = (ChannelCard) viewHolder.view;
        // Both images are cleared so a recycled card starts without the previous channel's images.
        cardView.setChannelImage(null);
        cardView.setChannelIconImage(null);

    }

}
