/*
 * Wraps its channel list in a leanback row presented by LiveChannelCardPresenter. It applies the
 * shared maxRetryCount cap and ignores the title and section info.
 */
package app.leanback;

import android.content.Context;

import com.evberen.ottsdk.model.Section;

import app.home.LiveChannelCardPresenter;

import java.util.List;

import app.analytics3.AppConstants;

public class ItemRowFactory implements SectionRowFactory {
    public List items;
    public Context context;

    public ItemRowFactory(List channels, Context context) {
        this.context = context;
        this.items = channels;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createRow(boolean isLimit, String title, Section.SectionInfo sectionInfo) {
        LiveChannelCardPresenter channelCardPresenter = new LiveChannelCardPresenter(context);
        androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(channelCardPresenter);

        // A null items list throws here. For example, a limited list one shorter than
        // maxRetryCount skips the cap and the view-all marker and is added in full.
        if (isLimit && items.size() >= AppConstants.maxRetryCount) {
            listRowAdapter.addAll(0, items.subList(0, AppConstants.maxRetryCount));
            listRowAdapter.add(AppConstants.defaultViewAll);
        } else {
            listRowAdapter.addAll(0, items);
        }
        return listRowAdapter;
    }
}
