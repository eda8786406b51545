package app.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.cards.MenuCard;

/**
 * Modes 0, 1 and any other value all behave the same. The bitmap is set and the title is cleared,
 * so a loaded icon replaces the text.
 */
public class MenuIconTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final ImageView imageView;
    public final MenuCard menuView;
    public final int mode;

    public MenuIconTarget(MenuPresenter menuPresenter, ImageView mBgMenuIconView,
                          ImageView mBgMenuIconView1, MenuCard menuView, int i) {
        // The first image view goes to the Glide target, and the bitmap is set on the second. MenuPresenter
        // passes the same view for both.
        super(mBgMenuIconView);
        mode = i;
        this.imageView = mBgMenuIconView1;
        this.menuView = menuView;
    }


    @Override
    protected void setResource(Bitmap resource) {
        switch (mode){
            case 0:
                imageView.setImageBitmap(resource);
                menuView.setMenuTitle("");
                break;
            case 1:
            default:
                imageView.setImageBitmap(resource);
                menuView.setMenuTitle("");
        }
    }
}
