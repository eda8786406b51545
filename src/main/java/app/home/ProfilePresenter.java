/*
 * Presents user profiles as cards with a name, a kids label, a lock icon and a rounded,
 * centre-cropped avatar loaded with Glide. For the view-all string it shows a full-size view-all
 * overlay image instead. Each profile bind first hides the overlay, the kids label and the lock,
 * then shows the label and the lock only when their flags are true, because cards are recycled.
 */
package app.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.user.UserProfile;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.cards.ProfileCard;

public class ProfilePresenter extends Presenter {

    public Context context;
    /**
     * Used as both the placeholder and the error image for the avatar load.
     */
    public Drawable defaultProfileDrawable;
    public Drawable focusedDrawable;
    public Drawable defaultDrawable;

    public RequestManager glideManager;




    public ProfilePresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        glideManager = Glide.with(context);

        defaultProfileDrawable = resources.getDrawable(R.drawable.ic_user_profile_default);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_default_state);

        final int viewAllWidth = (int) resources.getDimension(2131165317);
        final int viewAllHeight = (int) resources.getDimension(2131165316);

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        // The view is cast before the item type is checked, so every view this presenter binds
        // must be a ProfileCard.
        ProfileCard cardView = (ProfileCard) viewHolder.view;
        if (item instanceof UserProfile) {
            UserProfile userProfile = (UserProfile) item;
            ImageView cardImageView = cardView.getCardImageView();
            ImageView mLockImageView = cardView.getLockImageView();
            TextView titleTextView = cardView.getProfileNameView();
            TextView kidsTextView = cardView.getProfileChildrenView();
            titleTextView.setText(userProfile.getName());
            // The overlay is hidden because the view-all branch may have shown it on this recycled
            // card.
            cardView.overlayImage.setVisibility(View.GONE);
            kidsTextView.setVisibility(View.GONE);
            mLockImageView.setVisibility(View.GONE);
            // getChildren returns a Boolean, so it is null-checked before unboxing. The kids label
            // and lock icon are hidden first and shown again only when the profile needs them.
            if (userProfile.getChildren() != null) {
                if (userProfile.getChildren()) {
                    kidsTextView.setVisibility(View.VISIBLE);
                }
            }
            if (userProfile.getProfileLockActive() != null) {
                if (userProfile.getProfileLockActive()) {
                    mLockImageView.setVisibility(View.VISIBLE);
                }
            }
            cardImageView.setVisibility(View.VISIBLE);

            String imagePath = userProfile.getImageUrl();
            // A null, empty or at most two-character path returns early without starting a load,
            // so no new avatar is requested. For example, "x" returns at once and "a.png" is
            // loaded.
            if (imagePath == null || imagePath.isEmpty() || imagePath.length() <= 2) {
                return;
            } else {
                imagePath = OttApi.resolveImagePath(imagePath);

                // The corner radius comes from a dimension resource, truncated to whole pixels.
                int request = (int) context.getResources().getDimension(2131165981);
                // clear any pending load on the image view before starting a new one
                glideManager.clear(cardImageView);


                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // image, not on the original bitmap.
                com.bumptech.glide.RequestBuilder<Bitmap> glideRequest = glideManager.asBitmap().load(imagePath).error(defaultProfileDrawable).placeholder(defaultProfileDrawable)
                        .transform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(request));
                glideRequest.into(cardImageView);
            }

        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            // The overlay is stretched to match its parent in both directions and then shows the
            // view-all drawable.
            ProfileCard cardView1 = (ProfileCard) viewHolder.view;

            ViewGroup.LayoutParams layoutParams = cardView1.overlayImage.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cardView1.overlayImage.setLayoutParams(layoutParams);
            cardView1.overlayImage.setImageResource(R.drawable.card_overlay_view_all);
            cardView1.overlayImage.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is created with the presenter's context rather than the parent's.
        FrameLayout cardView = new ProfileCardView(this, context);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ProfileCard cardView = (ProfileCard) viewHolder.view;
        cardView.setCardImage(0);
    }


}
