/*
 * Leanback presenter for a play-item description row. onCreateViewHolder inflates
 * player_item_description into a PlayItemViewHolder, whose constructor writes the poster view,
 * placeholder icon and premium tag view back into this presenter. onBindViewHolder fills the
 * title, description, button text, poster and tag from the five display fields ContentHelper
 * returns. The holder and bound values are kept in presenter fields, so they always refer to the
 * most recently created or bound holder.
 */
package app.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.vimtv.R;

import app.analytics3.ContentHelper;
import app.analytics3.OttApi;
import text.StringUtils2;

public class PlayItemPresenter extends Presenter {
        public PlayItemViewHolder viewHolder;
        public String imageUrl;
        public String titleText;
        public String descriptionText;
        public Drawable defaultIcon;
        public AppCompatTextView premiumTagView;
        public ImageView posterImageView;
        public String infoText;
    
        @Override
        public PlayItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = StringUtils2.inflate(parent, R.layout.player_item_description, parent, false);
            return new PlayItemViewHolder(this,v);
        }
    
        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            this.viewHolder = (PlayItemViewHolder)viewHolder;
    
            // Field order is image, title, description, info, tag. Indexes 0, 2 and 4 must be
            // non-null because isEmpty is called on them.
            String[] displayFields = ContentHelper.getContentDisplayFields(item);
            String image = displayFields[0];
            // An empty image path skips loading, so the poster keeps whatever it showed before.
            if(!image.isEmpty()) {
                imageUrl = OttApi.resolveImagePath(image);
                Glide.with(this.viewHolder.view.getContext()).load(imageUrl).placeholder(defaultIcon).into(this.posterImageView);
            }
    
            titleText = displayFields[1];

            this.viewHolder.titleView.setText  (titleText);
            // The font is created from assets on every bind, and the view's context must be an
            // Activity for the cast.
            Typeface typeface = Typeface.createFromAsset(((Activity) this.viewHolder.view.getContext()).getAssets(), "fonts/font_style_medium.ttf");
            this.viewHolder.titleView.setTypeface(typeface);
            if(!displayFields[2].isEmpty()) {
                descriptionText = displayFields[2];
                this.viewHolder.descriptionView.setText(descriptionText);
                this.viewHolder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                this.viewHolder.descriptionView.setVisibility(View.GONE);
            }
            // The button label copies the title just set.
            this.viewHolder.buttonTextView.setText(this.viewHolder.titleView.getText());
            // Any exception while reading index 3 is swallowed, and infoText then keeps its
            // earlier value.
            try {
                infoText = displayFields[3];
            } catch (Exception e) {
            }
    
    
            String tag = displayFields[4];
    
            // An empty tag leaves the tag view as it was. A non-empty one is shown only if the
            // holder found a tag_premium view.
            if(!tag.isEmpty()) {
                if(premiumTagView!=null) {
                    premiumTagView.setText(tag);
                    premiumTagView.setBackgroundResource(R.drawable.tag_expirey_bg2);
                    premiumTagView.setVisibility(View.VISIBLE);
                }
            }
        }
    
        @Override
        public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
            // Stops running animations in the view tree when it leaves the window.
            Presenter.cancelAnimationsRecursive(viewHolder.view);
        }
    
        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        }
    }
