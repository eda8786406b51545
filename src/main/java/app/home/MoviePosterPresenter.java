/*
 * Binds square poster cards. The constructor loads the overlay drawables and a Glide request
 * manager once. onCreateViewHolder wraps each MoviePosterView around this presenter so it can
 * fetch the focused and default backgrounds on selection. onBindViewHolder fills the poster from a
 * Card or shows a fixed "view all" image, and unbinding resets the poster to the empty overlay so
 * a recycled view shows no stale image.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.CircularCardView;

public class MoviePosterPresenter extends Presenter {
    public Context context;
    public List items;
    public Drawable emptyOverlayDrawable;
    public Drawable focusedBgDrawable;
    public Drawable defaultBgDrawable;
    public RequestManager imageManager;
    public Resources resources;
    public boolean customSizeEnabled = false;

    public MoviePosterPresenter(Context context, String s, List items) {
        this.context = context;
        this.items = items;
        resources = context.getResources();
        emptyOverlayDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        // Up to API 27 only the focused background is loaded, so defaultBgDrawable stays null and
        // an unselected MoviePosterView gets no overlay background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            focusedBgDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        } else {
            focusedBgDrawable = resources.getDrawable(R.drawable.card_bg_circle_focused);
            defaultBgDrawable = resources.getDrawable(R.drawable.card_bg_circle_default);
        }

        imageManager = Glide.with(context);
        resources.getDimension(2131165353);
        resources.getDimension(2131165351);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CircularCardView moviePosterView = (CircularCardView) viewHolder.view;
        if (item instanceof Card) {
            Card.PosterDisplay display = ((Card) item).getDisplay();
            String imageUrl = OttApi.resolveImagePath(display.getImageUrl());

            imageManager.load(imageUrl).centerCrop()
                    .placeholder(emptyOverlayDrawable)
                    .error(emptyOverlayDrawable)
                    .into(moviePosterView.getMoviePoster());

            // Each marker of type badge is passed to setBadge in list order, so with several the
            // last one applied wins; other marker types are ignored here.
            List<Card.PosterDisplay.Marker> markers = display.getMarkers();
            if (markers != null) {
                int size = markers.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Card.PosterDisplay.Marker marker = markers.get(i);
                        if (marker.getMarkerType().equalsIgnoreCase("badge")) {
                            moviePosterView.setBadge(marker.getValue());
                        }
                    }
                    // The poster view is made visible only when the marker list is non-empty.
                    moviePosterView.posterImageView.setVisibility(View.VISIBLE);
                }
            }
        } else if (item instanceof String && ((String)item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            // The view-all entry is a String item matching the constant in any letter case; it
            // gets a local drawable and no premium badge.
            Glide.with(moviePosterView.getContext()).load(R.drawable.card_square_view_all).into(moviePosterView.posterImageView);
            moviePosterView.posterImageView.setVisibility(View.VISIBLE);
            moviePosterView.premiumBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MoviePosterView moviePosterView = new MoviePosterView(this, context);
        moviePosterView.setFocusable(true);
        moviePosterView.setFocusableInTouchMode(true);
        // When enabled, the size is applied through the parent's layout params; any exception is
        // swallowed and the view keeps its current params.
        if (customSizeEnabled) {
            try {
                int width = 0;
                int height = 0;
                ViewGroup.LayoutParams cardViewParams = ((View) moviePosterView.getParent()).getLayoutParams();
                cardViewParams.width = width;
                cardViewParams.height = height;
                moviePosterView.setLayoutParams(cardViewParams);
            } catch (Exception ignored) {

            }
        }
        return new Presenter.ViewHolder(moviePosterView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CircularCardView moviePosterView = (CircularCardView) viewHolder.view;
        // Runs when the view is recycled, clearing the previous poster.
        moviePosterView.setMoviePoster(emptyOverlayDrawable);
    }
}
