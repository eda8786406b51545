/*
 * Binds Card items to PosterCardView (MovieCard) views in a Leanback row. A card gets a rounded,
 * cross-fading poster, an optional title, a partner logo and marker overlays for tags, badges and
 * seek progress. A String item equal to the view-all constant becomes a fixed tile. Drawables and
 * the Glide request manager are created once in the constructor. PosterCardView reads the focused
 * and default backgrounds from here when its selection changes.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.MovieCard;

public class PosterCardPresenter extends Presenter {

    /**
     * When false, a card's title is never set from the poster display.
     */
    public boolean showTitle = false;
    public Context context;
    /**
     * Shared Glide request manager, tied to the context given to the constructor, used for main
     * poster loads.
     */
    public RequestManager imageLoader;
    public Drawable defaultPoster;
    public Drawable focusedBackground;
    public Drawable defaultBackground;


    /**
     * Resources are read once here, and every card this presenter creates shares the same drawable
     * instances.
     */
    public PosterCardPresenter(Context context, String cardType, boolean showTitle) {
        this.context = context;
        Resources res = context.getResources();
        defaultPoster = res.getDrawable(R.drawable.roller_default_card);
        focusedBackground = res.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = res.getDrawable(R.drawable.card_bg_default_state);
        String record = res.getString(R.string.record);
        String stop = res.getString(R.string.stop_recording);
        imageLoader = Glide.with(context);
        this.showTitle = showTitle;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Cards are focusable in touch mode as well, so remote and touch focus both reach
        // setSelected on the card.
        PosterCardView cardView = new PosterCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);
    }
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds for views built by onCreateViewHolder, which are PosterCardView and so
        // MovieCard.
        MovieCard cardView = (MovieCard) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay posterDisplay = card.getDisplay();
            ImageView mainImageView = cardView.getMovieImageView();
            ImageView partnerImageView = cardView.getPartnerLogoImageView();
            cardView.getRakingTextView();

            cardView.movieTitle.setVisibility(View.VISIBLE);
            cardView.cardTag.setVisibility(View.VISIBLE);

            String imageUrl = posterDisplay.getImageUrl();
            // Relative poster paths are turned into loadable URLs by OttApi before loading.
            imageUrl = OttApi.resolveImagePath(imageUrl);
            // The corner radius is a dimension resource converted to pixels, applied as a
            // RoundedCorners transform.
            com.bumptech.glide.request.RequestOptions myOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(2131166002)));

            myOptions.error(defaultPoster);
            // The default poster shows while loading and on error, and the real image replaces it
            // with a cross-fade.
            imageLoader.load(imageUrl)
                    .centerCrop().apply(myOptions)
                    .placeholder(defaultPoster)
                    .error(defaultPoster)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(mainImageView);


            // Title overlay only when showTitle is set
            if (showTitle) {
                // A null or blank title leaves the card's existing title untouched.
                if (posterDisplay.getTitle() != null && !posterDisplay.getTitle().trim().isEmpty()) {
                    cardView.setCardTitle(posterDisplay.getTitle());
                }
            }

            // Partner logo from the locally stored file when network info is present, else from the partner icon URL
            if (card.getmNetworkInfo() != null &&
                    card.getmNetworkInfo().size() > 0 &&
                    card.getmNetworkInfo().get(0) != null &&
                    card.getmNetworkInfo().get(0).getNetworkId() != null

            ) {
                // The local file is named from the first network id. For example, id 12 gives
                // filesDir + "/partnerLogo12.png". Memory caching is skipped so a rewritten file
                // is read again.
                String imgUrl = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                Glide.with(context).load(imgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerLogoImageView());
            } else if (!posterDisplay.getPartnerIcon().isEmpty()) {
                imageUrl = posterDisplay.getPartnerIcon();
                imageUrl = OttApi.resolveImagePath(imageUrl);

                Glide.with(context).load(imageUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerLogoImageView());


            }
            cardView.setBackgroundColor(Color.TRANSPARENT);
            mainImageView.setVisibility(View.VISIBLE);
            partnerImageView.setVisibility(View.VISIBLE);
            cardView.infoField.setVisibility(View.VISIBLE);
            cardView.freeEpisodeLayout.setVisibility(View.VISIBLE);
            final List<Card.PosterDisplay.Marker> markers = posterDisplay.getMarkers();
            // Ranking, badges and the progress bar are hidden and the tag text is cleared first,
            // so a recycled card shows only this card's markers.
            cardView.cardTag.setText("");
            if (cardView.seekProgressBar != null)
                cardView.seekProgressBar.setVisibility(View.GONE);
            cardView.getTopRankingView().setVisibility(View.GONE);
            cardView.getRakingTextView().setVisibility(View.GONE);
            cardView.getvFreeBadge().setVisibility(View.GONE);
            cardView.getvPremiumBadge().setVisibility(View.GONE);
            cardView.getFreeEpisodeBadge().setVisibility(View.GONE);
            // Markers apply in list order, so a later marker of the same type overwrites an
            // earlier one. With two tag markers, the second tag's text is the one shown.
            if (posterDisplay.getMarkers() != null && !posterDisplay.getMarkers().isEmpty()) {
                for (int i = 0, markersSize = markers.size(); i < markersSize; i++) {
                    Card.PosterDisplay.Marker marker;
                    Log.d("overlay", "" + markers.get(i).getValue());
                    marker = markers.get(i);
                    // Marker type must be non-null, and type names match ignoring case.
                    final String type = marker.getMarkerType();

                    if (type.equalsIgnoreCase("tag")) {
                        final String value = marker.getValue();
                        final String bg = marker.getBgColor();
                        final String colorStr = marker.getTextColor();

                        if (cardView.cardTag != null && value != null && !value.trim().isEmpty()) {
                            // Colors come as hex without "#", so "FF8800" is parsed as "#FF8800".
                            // Color.parseColor throws IllegalArgumentException on malformed text.
                            if (bg != null && !bg.isEmpty()) {
                                // The background is reset from the resource and mutated before
                                // coloring, so the color change does not spread to other views
                                // sharing that drawable. The cast needs the resource to be a
                                // GradientDrawable.
                                cardView.cardTag.setBackgroundResource(cardView.tagBackgroundRes);
                                GradientDrawable gradientDrawable = (GradientDrawable) cardView.cardTag.getBackground().mutate();
                                gradientDrawable.setColor(Color.parseColor("#" + bg));
                                cardView.cardTag.setBackground(gradientDrawable);

                            }
                            if (colorStr != null && !colorStr.isEmpty())
                                cardView.cardTag.setTextColor(Color.parseColor("#" + colorStr));
                            cardView.cardTag.setText(value);
                            cardView.cardTag.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equalsIgnoreCase("badge")) {
                        final String badge = marker.getValue();
                        marker.getBgColor();
                        marker.getTextColor();

                        // The badge value, ignoring case, picks one of three badge views to show
                        // and hides the other two. Any other value leaves all three as they were.
                        if (badge != null && !badge.trim().isEmpty() && badge.equalsIgnoreCase("free")) {

                            cardView.freeBadgeRoller.setVisibility(View.VISIBLE);
                            cardView.premiumBadgeRoller.setVisibility(View.GONE);
                            cardView.freeEpisodeBadge.setVisibility(View.GONE);
                        } else if (badge != null && !badge.trim().isEmpty() && badge.equalsIgnoreCase("premium")) {
                            cardView.freeBadgeRoller.setVisibility(View.GONE);
                            cardView.premiumBadgeRoller.setVisibility(View.VISIBLE);
                            cardView.freeEpisodeBadge.setVisibility(View.GONE);

                        } else if (badge != null && !badge.trim().isEmpty() && badge.equalsIgnoreCase("free_episode")) {
                            cardView.freeBadgeRoller.setVisibility(View.GONE);
                            cardView.premiumBadgeRoller.setVisibility(View.GONE);
                            cardView.freeEpisodeBadge.setVisibility(View.VISIBLE);

                        }

                    } else if (type.equalsIgnoreCase("seek")) {
                        final String progress = marker.getValue();
                        if (progress != null) {
                            // The value is a fraction that is scaled and truncated. For example,
                            // "0.5" gives 50 and "0.999" gives 99. Non-numeric text throws
                            // NumberFormatException.
                            int completedPercentage = (int) (Double.parseDouble(progress) * 100);
                            if (cardView.seekProgressBar != null) {
                                cardView.seekProgressBar.setProgress(completedPercentage);
                                cardView.seekProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }

            cardView.movieTitle.setVisibility(View.VISIBLE);
            // An empty tag becomes INVISIBLE rather than GONE, so it keeps its layout space.
            cardView.cardTag.setVisibility(cardView.cardTag.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        } else if (item instanceof String) {
            // Only the view-all constant is handled; any other String leaves the card unchanged.
            if (((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
                View topRankingView = cardView.getTopRankingView();
                TextView topRankingTextView = cardView.getRakingTextView();
                View freeEpisodeBadgeView = cardView.getFreeEpisodeBadge();

                // The view-all tile uses the same corner rounding as posters, shows the
                // roller_view_all drawable, and hides ranking, badges, title, tag, info, partner
                // logo and free-episode layout.
                com.bumptech.glide.request.RequestOptions myOptions = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cardView.getContext().getResources().getDimensionPixelSize(2131166002)));
                Glide.with(cardView.getContext())
                        .load(R.drawable.roller_view_all).apply(myOptions).into(cardView.movieImage);
                topRankingView.setVisibility(View.GONE);
                topRankingTextView.setVisibility(View.GONE);
                freeEpisodeBadgeView.setVisibility(View.GONE);
                cardView.movieImage.setVisibility(View.VISIBLE);
                cardView.movieTitle.setVisibility(View.INVISIBLE);
                // Roller badges are hidden only when both views exist.
                if (cardView.freeBadgeRoller != null && cardView.premiumBadgeRoller != null) {
                    cardView.freeBadgeRoller.setVisibility(View.GONE);
                    cardView.premiumBadgeRoller.setVisibility(View.GONE);
                }
                cardView.cardTag.setVisibility(View.INVISIBLE);
                cardView.infoField.setVisibility(View.GONE);
                cardView.partnerLogo.setVisibility(View.GONE);
                cardView.freeEpisodeLayout.setVisibility(View.GONE);

            }
        }
    }
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // On unbind, both images are set to null before the card can be bound to another item.
        MovieCard cardView = (MovieCard) viewHolder.view;
        cardView.setMovieImage(null);
        cardView.setPartnerImage(null);
    }
}
