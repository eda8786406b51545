/*
 * Caches the title, button-text and description views of a play-item row. While constructing, it
 * also stores the poster view, placeholder drawable and premium tag view in the owning
 * PlayItemPresenter, so that presenter's fields follow the newest holder. Start and go-live
 * buttons get their click listeners cleared. Description text keeps its colors with alpha 120 of
 * 255.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import com.vimtv.R;

public class PlayItemViewHolder extends Presenter.ViewHolder {
        public final AppCompatTextView titleView;
        public final AppCompatTextView buttonTextView;
        public final AppCompatTextView descriptionView;

    public PlayItemViewHolder(PlayItemPresenter ownerPresenter,View view) {
            super(view);
            titleView=(AppCompatTextView) view.findViewById(R.id.play_item_title);
        LinearLayout playTitleLL = (LinearLayout)view.findViewById(R.id.playTitleLL);
            descriptionView=(AppCompatTextView)view.findViewById(R.id.play_item_description);
            ownerPresenter.posterImageView = (ImageView) view.findViewById(R.id.play_item_icon);
            // getDrawable(int) without a theme resolves the placeholder from the view's resources.
            ownerPresenter.defaultIcon = view.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering);
            LinearLayout startButton=(LinearLayout) view.findViewById(R.id.play_item_start_button);
            LinearLayout goLiveButton=(LinearLayout) view.findViewById(R.id.play_item_go_live_button);
            buttonTextView=(AppCompatTextView) view.findViewById(R.id.button_text);
            ownerPresenter.premiumTagView=(AppCompatTextView) view.findViewById(R.id.tag_premium);
            startButton.setOnClickListener(null);
            goLiveButton.setOnClickListener(null);
            // withAlpha replaces only the alpha channel of every state color, so 120 of 255 gives
            // about 47% opacity.
            descriptionView.setTextColor( descriptionView.getTextColors().withAlpha(120));

        }
    }
