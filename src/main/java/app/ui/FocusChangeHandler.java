/*
 * Serves as one shared focus listener for several screens and list rows, where kind chooses how
 * the target is cast and which views are restyled when focus changes. Kinds 0 to 5 each handle one
 * fragment or view holder type, and every other kind is treated as a genre row. The category, day
 * and genre rows pick between three looks (focused, selected and normal) by comparing the row with
 * a selection index held elsewhere, so that index must be current before focus moves. The target
 * must be of the type its kind expects, or the cast throws ClassCastException.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;

import app.analytics3.AppConstants;
import app.epg.GenreViewHolder;
import app.epg.tvguide.CategoryViewHolder;
import app.epg.tvguide.DayViewHolder;
import app.signin.OtpSignInFragment;
import ui.menu.RecommendationFragment;
import ui.menu.UpNextFragment;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * kind and target are fixed at construction; the constructor parameter name does not limit
     * which type target may be.
     */
    public final int kind;
    public final Object target;

    public FocusChangeHandler(Object sectionFragment, int kind) {
        this.kind = kind;
        this.target = sectionFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                BaseScreenFragment baseScreenFragment = (BaseScreenFragment) this.target;
                // Kind 0 shows the justSayText hint only while the view holds focus; GONE also
                // removes it from layout.
                if (hasFocus) {
                    baseScreenFragment.justSayText.setVisibility(View.VISIBLE);
                } else {
                    baseScreenFragment.justSayText.setVisibility(View.GONE);
                }
                return;
            case 1:
                // Kind 1 reacts only to gaining focus, closing recommendations through the
                // fragment's activity, which must be a PlayerActivity; losing focus does nothing.
                RecommendationFragment recommendationFragment = (RecommendationFragment) this.target;
                if (hasFocus) {
                    ((PlayerActivity) recommendationFragment.activity).closeRecommendations();
                    return;
                }
                return;
            case 2:
                UpNextFragment upNextFragment = (UpNextFragment) this.target;
                // Kind 2 swaps the card's background between the focused shadow drawable and the
                // default one on every change.
                upNextFragment.cardView.setBackground(hasFocus ? upNextFragment.getResources().getDrawable(R.drawable.card_bg_focused_state_shadows) : upNextFragment.getResources().getDrawable(R.drawable.card_bg_default_state));
                return;
            case 3:
                // Kind 3 recolours the focused view itself, so the listener must sit on a
                // TextView; the fragment only supplies its resources.
                OtpSignInFragment otpSignInFragment = (OtpSignInFragment) this.target;
                if (hasFocus) {
                    ((TextView) view).setTextColor(otpSignInFragment.resources.getColor(R.color.white));
                    return;
                } else {
                    ((TextView) view).setTextColor(otpSignInFragment.resources.getColor(R.color.keyboard_key_text_color));
                    return;
                }
            case 4:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.target;
                if (hasFocus) {
                    categoryViewHolder.button.setTextColor(categoryViewHolder.adapter.host.getResources().getColor(R.color.white));
                    categoryViewHolder.button.setBackground(categoryViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                    return;
                } else if (categoryViewHolder.adapter.host.selectedPosition == categoryViewHolder.getAdapterPosition()) {
                    categoryViewHolder.button.setTextColor(categoryViewHolder.adapter.host.getResources().getColor(R.color.white));
                    categoryViewHolder.button.setBackground(categoryViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                    return;
                } else {
                    categoryViewHolder.button.setTextColor(categoryViewHolder.adapter.host.getResources().getColor(R.color.white_50));
                    categoryViewHolder.button.setBackground(categoryViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_category_normal));
                    return;
                }
            case 5:
                DayViewHolder dayViewHolder = (DayViewHolder) this.target;
                if (!hasFocus) {
                    // Day rows match the static EPGFragment.selectedDayPosition against the view
                    // id, not the adapter position, so each day button's id must equal its
                    // position for the selected look to return.
                    if (EPGFragment.selectedDayPosition == view.getId()) {
                        dayViewHolder.button.setBackgroundColor(dayViewHolder.adapter.selectedBgColor);
                        dayViewHolder.button.setTextColor(dayViewHolder.adapter.selectedTextColor);
                        return;
                    }
                    dayViewHolder.button.setTextColor(dayViewHolder.adapter.defaultTextColor);
                    dayViewHolder.button.setBackgroundColor(dayViewHolder.adapter.defaultBgColor);
                    return;
                }
                // Gaining focus records the view id in the adapter's focusedHolder, overwriting
                // the previously focused day, then applies the focused colours.
                dayViewHolder.adapter.focusedHolder.focusedId = view.getId();
                dayViewHolder.button.setTextColor(dayViewHolder.adapter.focusedTextColor);
                dayViewHolder.button.setBackgroundColor(dayViewHolder.adapter.focusedBgColor);
                return;
            default:
                GenreViewHolder genreViewHolder = (GenreViewHolder) this.target;
                if (hasFocus) {
                    genreViewHolder.button.setTextColor(genreViewHolder.adapter.host.getResources().getColor(R.color.white));
                    genreViewHolder.button.setBackground(genreViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                    return;
                } else if (AppConstants.selectedGenreIndex == genreViewHolder.getAdapterPosition()) {
                    genreViewHolder.button.setTextColor(genreViewHolder.adapter.host.getResources().getColor(R.color.white));
                    genreViewHolder.button.setBackground(genreViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                    return;
                } else {
                    genreViewHolder.button.setTextColor(genreViewHolder.adapter.host.getResources().getColor(R.color.white_50));
                    genreViewHolder.button.setBackground(genreViewHolder.adapter.host.getResources().getDrawable(R.drawable.ic_category_normal));
                    return;
                }
        }
    }
}
