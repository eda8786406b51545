package app.leanback;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.evberen.ottsdk.model.Section;

import app.home.VoiceSearchBannerPresenter;

import java.util.List;

/**
 * Builds a row with VoiceSearchBannerPresenter. There is no title flag and no item cap.
 */
public class PlainSectionRowFactory implements SectionRowFactory
{
    // Class members
    public List    items;
    public Context context;
    
    public PlainSectionRowFactory (final List items, final Context context)
    {
        this.items   = items;
        this.context = context;
    }
    
    /**
     * showOrLinkViewAll, headerName and sectionInfo are all ignored here.
     */
    @Override
    public ArrayObjectAdapter createRow (boolean showOrLinkViewAll, String headerName, final Section.SectionInfo sectionInfo)
    {
        // Creating the row adapter using the chosen (VoiceSearchBannerPresenter) presenter for the contents
        final VoiceSearchBannerPresenter mVoiceSearchBannerPresenter = new VoiceSearchBannerPresenter(context);
        final ArrayObjectAdapter resultRow = new ArrayObjectAdapter(mVoiceSearchBannerPresenter);
        
        // The whole items list goes in, whatever its size.
        resultRow.add(0, items);
        
        return resultRow;
    }
}
