/*
 * Builds a leanback row of EpgProgramCardPresenter cards. Whether card titles show is read from
 * the section's showCardTitle parameter. When isLimit is set and enough items exist, the row is
 * capped at AppConstants.maxRetryCount items followed by the view-all marker.
 */
package app.leanback;

import android.content.Context;
import android.text.TextUtils;

import com.evberen.ottsdk.model.Section;

import app.home.EpgProgramCardPresenter;

import java.util.List;

import app.analytics3.AppConstants;

public class CardTitleRowFactory implements SectionRowFactory {

    /**
     * Persists across createRow calls and changes only when the section supplies the parameter, so
     * a later section without it reuses the earlier value.
     */
    public boolean showCardTitle = false;
    public List items;
    public Context context;

    public CardTitleRowFactory(List listOfMovies, Context context) {
        this.items = listOfMovies;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createRow(boolean isLimit, String title, Section.SectionInfo sectionInfo) {

        if(sectionInfo!=null && sectionInfo.getParams()!=null && sectionInfo.getParams().getShowCardTitle()!=null) {
            String showCardTitleStr = sectionInfo.getParams().getShowCardTitle();
            this.showCardTitle =  (!TextUtils.isEmpty(showCardTitleStr) && showCardTitleStr.equalsIgnoreCase("true")) ? true : false;
        }

        EpgProgramCardPresenter presenter = new EpgProgramCardPresenter(context, showCardTitle);
        androidx.leanback.widget.ArrayObjectAdapter rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenter);

        // With isLimit set and at least maxRetryCount items, the row holds maxRetryCount items
        // plus defaultViewAll. Shorter lists, or calls without isLimit, add every item. items must
        // be non-null.
        if (isLimit && items.size() >= AppConstants.maxRetryCount) {
            rowsAdapter.addAll(0, items.subList(0, AppConstants.maxRetryCount));
            rowsAdapter.add(AppConstants.defaultViewAll);
        } else {
            rowsAdapter.addAll(0, items);
        }
        return rowsAdapter;
    }
}
