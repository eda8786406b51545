/*
 * Receives a page of sections from the media catalog and appends their cards to the given adapter.
 * For each section it adds every card in order, then copies that section's lastIndex and
 * hasMoreData onto the fragment and logs them. A null result is ignored, and a failure changes
 * nothing.
 */
package ui.menu;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.List;

import app.analytics3.LogcatLogger;
import text.StringUtils2;

public class SectionCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final RecommendationFragment fragment;
    public final androidx.leanback.widget.ArrayObjectAdapter adapter;

    public SectionCallback(RecommendationFragment fragment, androidx.leanback.widget.ArrayObjectAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a List of Section.SectionData; any other element type throws
        // ClassCastException in the loop.
        List sections = (List) result;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                for (Card card : ((Section.SectionData) sections.get(i)).getCards()) {
                    adapter.add(card);
                }
                // These values are overwritten per section, so with several sections the last
                // one's values remain. For example, lastIndex 20 and hasMoreData true are logged
                // as lastIndex :20hasMoreData:true.
                fragment.lastIndex = ((Section.SectionData) sections.get(i)).getLastIndex();
                fragment.hasMoreData = ((Section.SectionData) sections.get(i)).getHasMoreData();
                LogcatLogger.log(fragment.tag, StringUtils2.builder("lastIndex :").append(fragment.lastIndex).append("hasMoreData:").append(fragment.hasMoreData).toString());
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
