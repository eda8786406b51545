package com.evberen.ott.ui.widget.helper;

import com.evberen.ottsdk.model.Section;

/**
 * Header of one browse row: its id and name, the section code, the card type that decides the row's
 * layout, the section's controls (view-all target), data type, analytics content type, the
 * recommendation tracking id and the section info. Some callers read the same values under other
 * names: header and title are the name, item the id, controls the code and extras the data type.
 */
public class HeaderItemWithControls {
    public final long id;
    public final String name;
    public final String title;
    public final String header;
    public final long item;
    public final String code;
    public final String controls;
    public final String cardType;
    public final Section.SectionControls sectionControls;
    public final String dataType;
    public final String extras;
    public final String contentType;
    public final String myRecoTrackingId;
    public final Section.SectionInfo sectionInfo;

    public HeaderItemWithControls(long id, String name, String code, String cardType,
                                  Section.SectionControls sectionControls, String dataType, String contentType,
                                  String myRecoTrackingId, Section.SectionInfo sectionInfo) {
        this.id = id;
        this.name = name;
        this.title = name;
        this.header = name;
        this.item = id;
        this.code = code;
        this.controls = code;
        this.cardType = cardType;
        this.sectionControls = sectionControls;
        this.dataType = dataType;
        this.extras = dataType;
        this.contentType = contentType;
        this.myRecoTrackingId = myRecoTrackingId;
        this.sectionInfo = sectionInfo;
    }
}
