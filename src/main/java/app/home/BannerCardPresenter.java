package app.home;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import com.evberen.ottsdk.model.Banner;

import java.util.ArrayList;

/**
 * Banner card presenter of a banner section row (BannerSectionRowFactory): a {@link BannerPresenter}
 * whose banner list is made of the row's own items, gathered as they are bound.
 */
public class BannerCardPresenter extends BannerPresenter {

    public final boolean showCardTitle;

    public BannerCardPresenter(Context context, boolean showCardTitle) {
        super(context, new ArrayList<Banner>());
        this.showCardTitle = showCardTitle;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Banner && !banners.contains(item)) {
            banners.add((Banner) item);
        }
        super.onBindViewHolder(viewHolder, item);
    }
}
