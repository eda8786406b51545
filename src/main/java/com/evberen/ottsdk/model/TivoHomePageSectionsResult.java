/*
 * Holds one page of home-page sections that Gson parses from JSON. The "searchResults" array fills
 * the page data list, and "pageCursor" fills the cursor string. The class implements Parcelable so
 * a result can pass between Android components, which means the parcel constructor and
 * writeToParcel must handle the two fields in the same order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TivoHomePageSectionsResult implements Parcelable {

    @SerializedName("searchResults")
    @Expose
    private List<PageData> pageData;
    @SerializedName("pageCursor")
    @Expose
    private String pageCursor;


    /**
     * Rebuilds the list through PageData.CREATOR and then reads the cursor, mirroring
     * writeToParcel; swapping the two reads would misparse the parcel.
     */
    public TivoHomePageSectionsResult(Parcel in) {
        pageData = in.createTypedArrayList(PageData.CREATOR);
        pageCursor = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<TivoHomePageSectionsResult> CREATOR = new Parcelable.Creator<TivoHomePageSectionsResult>() {
        @Override
        public TivoHomePageSectionsResult createFromParcel(Parcel in) {
            return new TivoHomePageSectionsResult(in);
        }

        @Override
        public TivoHomePageSectionsResult[] newArray(int size) {
            return new TivoHomePageSectionsResult[size];
        }
    };

    public String getPageCursor() {
        return pageCursor;
    }

    public List<PageData> getPageData() {
        return pageData;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public void setPageData(List<PageData> pageData) {
        this.pageData = pageData;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first and the cursor second, which the parcel constructor relies on.
        // A null list is written as a null marker, and createTypedArrayList reads that back as
        // null.
        dest.writeTypedList(pageData);
        dest.writeString(pageCursor);
    }
}
