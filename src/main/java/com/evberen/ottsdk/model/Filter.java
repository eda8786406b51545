/*
 * Holds one filter or sort option group as Gson maps it from JSON, with its list of FilterItem
 * choices, and lets Android pass it between components as a Parcelable. Gson fills the annotated
 * fields, and the Parcel constructor and CREATOR rebuild an instance from what writeToParcel
 * wrote. Filter parcels its items with writeList, so each FilterItem is stored with its class name
 * and rebuilt through FilterItem's own CREATOR. In both classes the write and read sequences must
 * stay in the same order, because a Parcel carries values by position, not by name.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("items")
    @Expose
    private List<FilterItem> filterItems = null;
    /**
     * The three Boolean fields stay null when the JSON omits them, and writeValue/readValue carry
     * that null through a parcel, so code that unboxes the getters must allow for null.
     */
    @SerializedName("isSort")
    @Expose
    private Boolean isSort;
    @SerializedName("multiSelectable")
    @Expose
    private Boolean multiSelectable;
    @SerializedName("selectableSortDirection")
    @Expose
    private Boolean selectableSortDirection;
    @SerializedName("title")
    @Expose
    private String title;

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    public Filter() {
    }

    public String getCode() {
        return code;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public Boolean getIsSort() {
        return isSort;
    }

    public Boolean getMultiSelectable() {
        return multiSelectable;
    }

    public Boolean getSelectableSortDirection() {
        return selectableSortDirection;
    }

    public String getTitle() {
        return title;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public void setIsSort(Boolean isSort) {
        this.isSort = isSort;
    }

    public void setMultiSelectable(Boolean multiSelectable) {
        this.multiSelectable = multiSelectable;
    }

    public void setSelectableSortDirection(Boolean selectableSortDirection) {
        this.selectableSortDirection = selectableSortDirection;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in a fixed order that differs from declaration order; Filter(Parcel)
     * must read in exactly this order, and a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(selectableSortDirection);
        // writeList passes each element to writeValue, which for a Parcelable stores the class
        // name before calling FilterItem.writeToParcel.
        dest.writeList(filterItems);
        dest.writeString(code);
        dest.writeValue(multiSelectable);
        dest.writeValue(isSort);
        dest.writeString(title);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; reading out of order would hand one
     * field's data to another.
     */
    public Filter(Parcel in) {
        selectableSortDirection = (Boolean) in.readValue(Boolean.class.getClassLoader());
        filterItems = new ArrayList<FilterItem>();
        // The FilterItem class loader lets readList resolve the stored class names; a list written
        // as null adds nothing here, so it comes back as an empty list rather than null.
        in.readList(filterItems, FilterItem.class.getClassLoader());
        code = in.readString();
        multiSelectable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSort = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = in.readString();
    }

    /**
     * One selectable choice within a filter: the JSON-mapped code, texts and image, plus three
     * boolean flags that Gson does not name.
     */
    public static class FilterItem implements Parcelable {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("displayText")
        @Expose
        private String displaytText;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;
        private boolean isSelected = false;
        private boolean isMultiSelected = false;
        private boolean isSort = false;

        public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
            @Override
            public FilterItem createFromParcel(Parcel in) {
                return new FilterItem(in);
            }

            @Override
            public FilterItem[] newArray(int size) {
                return new FilterItem[size];
            }
        };

        public FilterItem() {
        }

        public String getCode() {
            return code;
        }

        public String getDisplaytText() {
            return displaytText;
        }

        public String getImage() {
            return image;
        }

        public boolean getIsMultiSelected() {
            return isMultiSelected;
        }
        public boolean getIsSelected() {
            return isSelected;
        }

        public boolean getIsSort() {
            return isSort;
        }

        public String getTitle() {
            return title;
        }
        public void setCode(String code) {
            this.code = code;
        }

        public void setDisplaytText(String displaytText) {
            this.displaytText = displaytText;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsMultiSelected(boolean isMultiSelected) {
            this.isMultiSelected = isMultiSelected;
        }
        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setIsSort(boolean isSort) {
            this.isSort = isSort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These seven values are parceled in this order, and FilterItem(Parcel) reads them back
            // in the same sequence.
            dest.writeString(title);
            dest.writeString(code);
            dest.writeString(image);
            dest.writeString(displaytText);
            // Each flag becomes one byte, 1 for true and 0 for false; for example isSelected true
            // writes 1, and the constructor's != 0 test turns that 1 back into true.
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isMultiSelected ? 1 : 0));
            dest.writeByte((byte) (isSort ? 1 : 0));
        }

        public FilterItem(Parcel in) {
            title = in.readString();
            code = in.readString();
            image = in.readString();
            displaytText = in.readString();
            isSelected = in.readByte() != 0;
            isMultiSelected = in.readByte() != 0;
            isSort = in.readByte() != 0;
        }
    }
}
