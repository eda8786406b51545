/*
 * Converts a section's item list into a leanback row adapter whose cards are drawn by
 * SquareTvShowCardPresenter. createRow resolves the card-title flag from the section params,
 * builds the presenter with it, and fills the adapter. When view-all is requested and the list
 * holds at least AppConstants.maxRetryCount items, only that many are added, followed by
 * AppConstants.defaultViewAll.
 */
package app.leanback;

import android.content.Context;
import android.text.TextUtils;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.evberen.ottsdk.model.Section;

import app.home.SquareTvShowCardPresenter;

import java.util.List;

import app.analytics3.AppConstants;

/**
 * Builds a row with SquareTvShowCardPresenter; headerName is not passed on.
 */
public class CircularSectionRowFactory implements SectionRowFactory
{
    // Class members
    public List    items;
    public Context context;
    /**
     * Keeps its value from the previous createRow call unless the current section supplies a
     * non-null showCardTitle parameter.
     */
    public boolean showCardTitle = false;
    
    public CircularSectionRowFactory (final List itemList, final Context context)
    {
        this.items   = itemList;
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
                    // Case-insensitive comparison: "True" and "true" enable titles, while "false",
                    // "1" or an empty value disable them.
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
        
        // Creating the row adapter using the chosen (TvShowCard Presenter2) presenter for the contents
        final SquareTvShowCardPresenter mSquareTvShowCardPresenter = new SquareTvShowCardPresenter(context, showCardTitle);
        // The presenter is fixed per row, so the title flag chosen above applies to every card in
        // this row.
        final ArrayObjectAdapter resultRow = new ArrayObjectAdapter(mSquareTvShowCardPresenter);
        
        // Checking the reduce the items count.
        if (showOrLinkViewAll == true && items.size() >= AppConstants.maxRetryCount)
        {
            // A list exactly at the cap is still trimmed to the cap and gets the view-all entry
            // appended after it.
            resultRow.addAll(0, items.subList(0, AppConstants.maxRetryCount));
            resultRow.add(AppConstants.defaultViewAll);
        }
        else
        {
            resultRow.addAll(0, items);
        }
        
        return resultRow;
    }
}
