/*
 * Presents a banner row with a single focusable button. Binding copies the first banner's title
 * and subtitle into a BannerContainerView and moves focus from the whole banner onto its button
 * container. It then wires that button to open voice search through BannerButtonListener. The
 * button and layout found at bind time are also kept in fields, so they refer to the most recently
 * bound banner.
 */
package app.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SelectOnFocusListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import com.evberen.ottsdk.model.Banner;

import java.util.ArrayList;

import app.banner.BannerContainerView;

public class VoiceSearchBannerPresenter extends Presenter {
    public Context context;
    public ConstraintLayout bannerLayout;
    public LinearLayout buttonContainer;
    public VoiceSearchBannerPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be an ArrayList of Banner with at least one element; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        ArrayList<Banner> banners = (ArrayList<Banner>) item;
        BannerContainerView banner = (BannerContainerView)viewHolder.view;
        banner.getTittle().setText(banners.get(0).getTitle());
        banner.getSubtittle().setText(banners.get(0).getSubtitle());

        buttonContainer = banner.getButton();
        bannerLayout = banner.getBanner();

        // Only the button takes focus, not the whole banner
        banner.setFocusable(false);
        banner.setFocusableInTouchMode(false);
        buttonContainer.setFocusable(true);
        buttonContainer.setFocusableInTouchMode(true);
        buttonContainer.setOnFocusChangeListener(new SelectOnFocusListener(this, 3));
        // Mode 0 makes the listener treat this presenter as a VoiceSearchBannerPresenter and open voice
        // search.
        buttonContainer.setOnClickListener(new BannerButtonListener(this, 0));
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BannerView bannerView = new BannerView(this, parent.getContext());

        // Binding later turns focus off for this view and gives it to the button container.
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);

        return new Presenter.ViewHolder(bannerView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BannerContainerView bannerView = (BannerContainerView)viewHolder.view;
        bannerView.setBackground(null);
    }
}
