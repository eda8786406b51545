/*
 * Pages a list of Banner objects in a ViewPager. For each page it inflates a layout, fills in the
 * title, subtitle and button text, and loads the banner image and, when a network id is present,
 * the partner logo with Glide. Each page's watch-now button gets a DpadKeyListener in mode 0 and a
 * MultiClickListener in mode 1, and both receive this adapter and the page position. The
 * scrollLocked flag lives here so that ResetScrollFlagTask can clear it through the listener's
 * target.
 */
package app.leanback;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics3.AppLog;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.player.ui.MultiClickListener;

import com.vimtv.R;
import com.evberen.ottsdk.model.Banner;

import java.util.List;

public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Raw list whose elements are cast to Banner. DpadKeyListener reads its size to detect the
     * last page.
     */
    public List banners;
    /**
     * Reassigned on every instantiateItem call, so it refers to the most recently built page,
     * which may not be the page on screen.
     */
    public ImageView imageView;
    public static final int START_INDEX = 0;
    public Button watchNowButton;

    /**
     * Starts unlocked, and ResetScrollFlagTask sets it back to false.
     */
    public boolean scrollLocked = false;

    public BannerPagerAdapter(Context context, List banners){
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // banners must be non-null, because the constructor does not check it.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key is the view itself, since instantiateItem returns the inflated view.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.banner_image, container, false);
        imageView = view.findViewById(R.id.image_display);
        ImageView imageView1 = view.findViewById(R.id.partner_logo);

        watchNowButton = view.findViewById(R.id.watchnowbtn);

        TextView bannerTitle = view.findViewById(R.id.bannertittle_txt);
        TextView bannerSubTitle = view.findViewById(R.id.banner_sub_tittle_txt);
        TextView bannerContent = view.findViewById(R.id.decription_txt);

        bannerTitle.setText(((Banner) banners.get(position)).getTitle());
        bannerSubTitle.setText(((Banner) banners.get(position)).getSubtitle());

        watchNowButton.setText(((Banner) banners.get(position)).getButtonText());
        // Mode 0 consumes right on the last page and left on the first, so focus cannot leave the
        // pager sideways at either end.
        watchNowButton.setOnKeyListener(new DpadKeyListener(this, position, 0));
        watchNowButton.setOnClickListener(new MultiClickListener(this, position, 1));

        // The image URL is resolved through OttApi before Glide loads it.
        String url = OttApi.resolveImagePath(((Banner) banners.get(position)).getImageUrl());
        Glide.with(context)
                .load(url)
                .into(imageView);


        if(banners!=null && banners.get(position)!=null && ((Banner) banners.get(position)).getNetworkId()!=null ) {

            // getNetworkId() is unboxed here, which is safe only because the null check above
            // passed.
            int networkId = ((Banner) banners.get(position)).getNetworkId();

            Activity activity = (Activity) context;

            String logoURL = NavigationHelper.getNetworkBannerUrl(networkId);

            Glide.with(context)
                    .load(logoURL)
                    .placeholder(R.drawable.ic_evberen_partner_logo)
                    .error(R.drawable.ic_evberen_partner_logo)
                    .into(imageView1);
        }

        // The page is inserted at child index 0 of the container.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLog.debug("", "Autoscroll Destroy" + position);
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null, together with the empty restoreState, means no pager state survives a
        // save and restore.
        return null;
    }
}
