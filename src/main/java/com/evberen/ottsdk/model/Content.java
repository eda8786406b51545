/*
 * Models a content detail screen: a title, description and background image, plus rows of
 * elements. Each row carries its type, its number and a list of Elements, and each element may
 * have Properties. Gson builds the tree from JSON, and the same Gson conversion sends the whole
 * tree through a Parcel as one string, so writeToParcel and CREATOR.createFromParcel must stay
 * symmetric. Primitive fields (rowNumber, isClickable) come back as 0 or false when their keys are
 * missing, while strings and lists stay null.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "Content" data the server sends; field names are the JSON keys. It travels in
 * intents as a Parcelable (TrailersAndMoreActivity reads it with getParcelableExtra).
 */
public class Content implements Parcelable {
    @SerializedName("backgroundImage")
    @Expose
    private String backgroundImage;

    /**
     * Rows keep the order of the JSON array; Gson does not sort them by rowNumber, so any ordering
     * by that field is up to the reader.
     */
    @SerializedName("dataRows")
    @Expose
    private List<Content.DataRow> dataRows;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("title")
    @Expose
    private String title;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public List<Content.DataRow> getDataRows() {
        return dataRows;
    }

    public void setDataRows(List<Content.DataRow> dataRows) {
        this.dataRows = dataRows;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parcelled as its Gson JSON, so every field crosses with the same keys it is read with.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel and parses it. A plain new
            // Gson() ignores @Expose, so every non-transient field is restored, not only the
            // exposed ones.
            return new Gson().fromJson(in.readString(), Content.class);
        }

        @Override
        public Content[] newArray(int size) {
            // Required by the Parcelable contract so that typed arrays of Content can be created;
            // every slot starts as null.
            return new Content[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Default Gson leaves null fields out of the JSON. After the round trip those fields stay
        // at their initial values, which for every field here is null, 0 or false, so the object
        // comes back as it was written.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * One row of elements. rowNumber is a primitive int, so a row whose JSON lacks the key reads
     * as 0 and cannot be told apart from a real row 0.
     */
    public static class DataRow implements Serializable {
        @SerializedName("elements")
        @Expose
        private List<Content.Elements> elements;

        @SerializedName("rowDataType")
        @Expose
        private String rowDataType;

        @SerializedName("rowNumber")
        @Expose
        private int rowNumber;

        public List<Content.Elements> getElements() {
            return elements;
        }

        public void setElements(List<Content.Elements> elements) {
            this.elements = elements;
        }

        public String getRowDataType() {
            return rowDataType;
        }

        public void setRowDataType(String rowDataType) {
            this.rowDataType = rowDataType;
        }

        public int getRowNumber() {
            return rowNumber;
        }

        public void setRowNumber(int rowNumber) {
            this.rowNumber = rowNumber;
        }
    }

    /**
     * One item in a row. contentCode, data and target are plain strings with no parsing here.
     * isClickable is false when its key is absent, and properties is null when its key is missing.
     */
    public static class Elements implements Serializable {
        @SerializedName("contentCode")
        @Expose
        private String contentCode;

        @SerializedName("data")
        @Expose
        private String data;

        @SerializedName("elementSubtype")
        @Expose
        private String elementSubtype;

        @SerializedName("elementType")
        @Expose
        private String elementType;

        @SerializedName("isClickable")
        @Expose
        private boolean isClickable;

        @SerializedName("properties")
        @Expose
        private Properties properties;

        @SerializedName("target")
        @Expose
        private String target;

        public String getContentCode() {
            return contentCode;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getElementSubtype() {
            return elementSubtype;
        }

        public void setElementSubtype(String elementSubtype) {
            this.elementSubtype = elementSubtype;
        }

        public String getElementType() {
            return elementType;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public boolean getIsClickable() {
            return isClickable;
        }

        public void setIsClickable(boolean isClickable) {
            this.isClickable = isClickable;
        }

        public Properties getProperties() {
            return properties;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        /**
         * isDeeplinking and isOverlayPosition are strings, not booleans. Gson stores a JSON true
         * as the text "true", so any test on these fields must compare strings.
         */
        public static class Properties implements Serializable {
            @SerializedName("isDeeplinking")
            @Expose
            private String isDeeplinking;

            @SerializedName("isOverlayPosition")
            @Expose
            private String isOverlayPosition;

            @SerializedName("template")
            @Expose
            private String template;

            public String getIsDeeplinking() {
                return isDeeplinking;
            }

            public void setIsDeeplinking(String isDeeplinking) {
                this.isDeeplinking = isDeeplinking;
            }

            public String getIsOverlayPosition() {
                return isOverlayPosition;
            }

            public void setIsOverlayPosition(String isOverlayPosition) {
                this.isOverlayPosition = isOverlayPosition;
            }

            public String getTemplate() {
                return template;
            }

            public void setTemplate(String template) {
                this.template = template;
            }
        }
    }
}
