package com.evberen.ott.ui.widget.helper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.leanback.widget.HeaderItem;

import com.evberen.ottsdk.model.Section;

/**
 * Header of one browse row: its id and name, the section code, the card type that decides the row's
 * layout, the section's controls (view-all target), data type, analytics content type, the
 * recommendation tracking id and the section info. Some callers read the same values under other
 * names: header, title and sectionTitle are the name, item the id, controls and pageType the code,
 * extras the data type and trackingId the recommendation tracking id. It is a leanback row header,
 * and travels to the grid screen as a Parcelable ("sectiondata").
 */
public class HeaderItemWithControls extends HeaderItem implements Parcelable {
    public final long id;
    public final String name;
    public final String sectionTitle;
    public final String pageType;
    public final String trackingId;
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
        super(id, name);
        this.id = id;
        this.name = name;
        this.sectionTitle = name;
        this.pageType = code;
        this.trackingId = myRecoTrackingId;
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

    /** A row header of a details page: the page type stands in the code, no data or content type. */
    public HeaderItemWithControls(long id, String name, String pageType, String cardType,
                                  Section.SectionControls sectionControls, String myRecoTrackingId,
                                  Section.SectionInfo sectionInfo) {
        this(id, name, pageType, cardType, sectionControls, null, null, myRecoTrackingId, sectionInfo);
    }

    protected HeaderItemWithControls(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(),
                in.readParcelable(Section.SectionControls.class.getClassLoader()), in.readString(), in.readString(),
                in.readString(), in.readParcelable(Section.SectionInfo.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(cardType);
        dest.writeParcelable(sectionControls, flags);
        dest.writeString(dataType);
        dest.writeString(contentType);
        dest.writeString(myRecoTrackingId);
        dest.writeParcelable(sectionInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderItemWithControls> CREATOR = new Creator<HeaderItemWithControls>() {
        @Override
        public HeaderItemWithControls createFromParcel(Parcel in) {
            return new HeaderItemWithControls(in);
        }

        @Override
        public HeaderItemWithControls[] newArray(int size) {
            return new HeaderItemWithControls[size];
        }
    };
}
