/*
 * Builds a BannerPresenter row holding every item, with no cap and no view-all entry. The isLimit,
 * title and sectionInfo arguments are ignored. The presenter itself also receives the same list.
 */
package app.leanback;

import android.content.Context;

import com.evberen.ottsdk.model.Section;

import app.home.BannerPresenter;

import java.util.ArrayList;
import java.util.List;

//for rows not requiring limited-item view all row click listener
public class PlainRowFactory implements SectionRowFactory {

    public Context context;
    public final List items;

    public PlainRowFactory(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createRow(boolean isLimit, String title, Section.SectionInfo sectionInfo) {

        BannerPresenter bannerPresenter = new BannerPresenter(context, items);
        androidx.leanback.widget.ArrayObjectAdapter rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(bannerPresenter);

        // A null list produces an empty row instead of an exception, but BannerPresenter is still
        // constructed with that null list.
        if (items != null) {
            rowsAdapter.addAll(0, items);
        } else {
            rowsAdapter.addAll(0, new ArrayList());
        }

        return rowsAdapter;
    }
}
