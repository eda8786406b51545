/*
 * Binds three kinds of item into circular menu cards. For Menu entries the icon is loaded as a
 * bitmap into the card's background image; for Card items the poster URL is loaded there; for the
 * view-all string a fixed drawable is shown. One RequestManager, created from the constructor's
 * context, serves every load. Unbinding cancels the pending load on the background image and hides
 * it, so a recycled card starts blank.
 */
package app.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestManager;
import com.vimtv.R;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;

import app.analytics3.AppConstants;
import app.analytics3.AppLog;
import app.analytics3.OttApi;
import app.cards.MenuCard;

public class MenuPresenter extends Presenter {
    public Context context;

    /**
     * Created once from the presenter's context, so its requests follow that context's lifecycle.
     */
    public RequestManager glideManager;

    public MenuPresenter(Context context) {
        this.context = context;
        glideManager = Glide.with(context);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        FrameLayout cardView = new CircleCardView(this, viewGroup.getContext());

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item != null && item instanceof Menu) {
            Menu menu = (Menu) item;
            String menuTitle;
            // The code is shown as the title first. MenuIconTarget sets the title to an empty
            // string once an icon bitmap arrives, so the text shows only while no icon has loaded.
            menuTitle = menu.getCode();

            MenuCard cardView = (MenuCard) viewHolder.view;
            cardView.setMenuTitle(menuTitle);
            ImageView mBgMenuImageView = cardView.getBgMenuImageView();
            // The image stays invisible unless one of the two load branches below starts a
            // request.
            mBgMenuImageView.setVisibility(View.INVISIBLE);
            if (menu.getIconImagePath() != null && !menu.getIconImagePath().isEmpty()) {

                com.bumptech.glide.RequestBuilder<Bitmap> load = glideManager.asBitmap().load(OttApi.resolveImagePath(menu.getIconImagePath()));
                // The last argument selects the MenuIconTarget mode: 0 for an explicit icon path,
                // 1 for a path built from the code.
                load.into(new MenuIconTarget(this, mBgMenuImageView, mBgMenuImageView, cardView, 0));
                mBgMenuImageView.setVisibility(View.VISIBLE);
            } else if (menu.getCode() != null && !menu.getCode().isEmpty()) {
                // Without an icon path, a path is built from the code and then resolved like any
                // other image path; for example, code "movies" gives "menu,movies.png".
                String value = "menu," + menu.getCode() + ".png";
                com.bumptech.glide.RequestBuilder<Bitmap> load = glideManager.asBitmap().load(OttApi.resolveImagePath(value));
                load.into(new MenuIconTarget(this, mBgMenuImageView, mBgMenuImageView, cardView, 1));
                mBgMenuImageView.setVisibility(View.VISIBLE);
            }

            cardView.getMenuIconView().setVisibility(View.INVISIBLE);
        } else if (item instanceof Card) {


            Card card = (Card) item;

            MenuCard cardView = (MenuCard) viewHolder.view;

            ImageView imageView = cardView.getBgMenuImageView();

            Card.PosterDisplay posterDisplay = card.getDisplay();

            cardView.getBgMenuImageView().setVisibility(View.VISIBLE);

            // With no display or no URL, the image is made visible but no load starts for this
            // card.
            if (posterDisplay != null && posterDisplay.getImageUrl() != null) {

                com.bumptech.glide.RequestBuilder<Drawable> glideImage = glideManager
                        .load(OttApi.resolveImagePath(posterDisplay.getImageUrl()));

                if (imageView == null) {
                    glideImage = glideImage.error((com.bumptech.glide.RequestBuilder<Drawable>) null);
                } else {
                    glideImage = glideImage
                            .error(
                                    glideImage
                                            .clone()
                                            .error((com.bumptech.glide.RequestBuilder<Drawable>) null)
                                            .thumbnail((com.bumptech.glide.RequestBuilder<Drawable>) null)
                                            .load(imageView));
                }
                glideImage.error(2131231032)
                        .into(cardView.getBgMenuImageView());

            }
        }
        else if (item instanceof String ) {

            String type =(String)item;
            // The view-all string is matched ignoring case; other strings leave the card
            // unchanged.
            if(type.equalsIgnoreCase(AppConstants.defaultViewAll)){
                AppLog.log("morgan","view all");
                MenuCard cardView = (MenuCard) viewHolder.view;
                cardView.getBgMenuImageView().setVisibility(View.VISIBLE);
                cardView.getBgMenuImageView().setImageDrawable(context.getDrawable(R.drawable.card_square_view_all));

            }

        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        MenuCard cardView = (MenuCard) viewHolder.view;
        // Clearing the request first stops a late load from landing in a view that has already
        // been rebound to another item.
        glideManager.clear(cardView.getBgMenuImageView());
        cardView.setBgMenuImage(null);
        cardView.getBgMenuImageView().setVisibility(View.INVISIBLE);
        cardView.getBgMenuImageView().setBackground(null);

    }
}
