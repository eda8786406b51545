/*
 * Builds a leanback row adapter whose cards are drawn by the CardPresenter from app.ui, which
 * receives the header name, the whole item list and a title flag. createRow first sets that flag
 * from the section's showCardTitle parameter. It then adds all items, or, when view-all is
 * requested and the list reaches AppConstants.maxRetryCount, only that many plus
 * AppConstants.defaultViewAll.
 */
package app.leanback;

import android.content.Context;
import android.text.TextUtils;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.evberen.ottsdk.model.Section;

import java.util.List;

import app.analytics3.AppConstants;

import app.ui.CardPresenter;

public class PromoSectionRowFactory implements SectionRowFactory
{
    public List    items;
    public Context context;
    /**
     * Not reset per call: it changes only when the section params supply a non-null showCardTitle
     * value.
     */
    public boolean showCardTitle = false;
    
    public PromoSectionRowFactory (final List items, final Context context)
    {
        this.items   = items;
        this.context = context;
    }
    
    @Override
    public ArrayObjectAdapter createRow (boolean showOrLinkViewAll, String headerName, final Section.SectionInfo sectionInfo)
    {
        // Checking the card title is display or not.
        if (sectionInfo != null && sectionInfo.getParams() != null)
        {
            if (sectionInfo.getParams().getShowCardTitle() != null)
            {
                String showCardTitleValue = sectionInfo.getParams().getShowCardTitle();
                if (!TextUtils.isEmpty(showCardTitleValue))
                {
                    // Case-insensitive, so "True" shows titles, while an empty string or "false"
                    // hides them.
                    if (showCardTitleValue.equalsIgnoreCase("true"))
                    {
                        showCardTitle = true;
                    }
                    else
                    {
                        showCardTitle = false;
                    }
                }
                else
                {
                    showCardTitle = false;
                }
            }
        }
        
        // Creating the row adapter using the chosen presenter for the contents
        final ArrayObjectAdapter resultRow = new ArrayObjectAdapter(new CardPresenter(context, headerName, items, showCardTitle));
        
        // Checking the reduce the items count.
        if (showOrLinkViewAll == true && items.size() >= AppConstants.maxRetryCount)
        {
            // The row shows at most maxRetryCount items here, but the presenter built above still
            // received the full list.
            resultRow.addAll(0, items.subList(0, AppConstants.maxRetryCount));
            resultRow.add(AppConstants.defaultViewAll);
        }
        else
        {
            // Taken when view-all is off or the list is shorter than the cap; an empty list leaves
            // the row empty.
            resultRow.addAll(0, items);
        }
        
        return resultRow;
    }
}
