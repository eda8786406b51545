/*
 * Contract that each section row factory implements: build one leanback row adapter for a section.
 */
package app.leanback;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.evberen.ottsdk.model.Section;

public interface SectionRowFactory 
{
    public ArrayObjectAdapter createRow (boolean showOrLinkViewAll, String headerName, final Section.SectionInfo sectionInfo);
}
