/*
 * Describes a form as received from JSON: display settings plus a list of FormRow entries, each
 * holding FormContentElement cells that carry row, column and span numbers. All three classes are
 * Gson-mapped and Parcelable. The outer types parcel their children with writeTypedList, so the
 * reading side must call createTypedArrayList with the child's own CREATOR. FormContent and
 * FormRow each have a Parcel constructor and a readFromParcel method that read the same sequence,
 * the second one refilling an existing instance. Every scalar goes through writeValue/readValue,
 * so a null String, Boolean or Integer from the JSON comes through a parcel round trip unchanged.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormContent implements Parcelable {

    @SerializedName("backgroundImage")
    @Expose
    private String backgroundImage;
    /**
     * Null when the JSON has no rows; writeTypedList writes a null list as a marker and
     * createTypedArrayList returns null for it, so null stays null instead of becoming an empty
     * list.
     */
    @SerializedName("formRows")
    @Expose
    private List<FormRow> formRows = null;
    /**
     * isHidden and isMultipleSelection are boxed, so a missing JSON key leaves them null and code
     * that unboxes them needs a null check.
     */
    @SerializedName("isHidden")
    @Expose
    private Boolean isHidden;
    @SerializedName("posterImage")
    @Expose
    private String posterImage;
    @SerializedName("isMultipleSelection")
    @Expose
    private Boolean isMultipleSelection;
    @SerializedName("representationType")
    @Expose
    private String representationType;

    @SerializedName("title")
    @Expose
    private String title;
    public static final Creator<FormContent> CREATOR = new Creator<FormContent>() {
        @Override
        public FormContent createFromParcel(Parcel in) {
            return new FormContent(in);
        }

        @Override
        public FormContent[] newArray(int size) {
            return new FormContent[size];
        }
    };

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<FormRow> getFormRows() {
        return formRows;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public Boolean getIsMultipleSelection() {
        return isMultipleSelection;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getRepresentationType() {
        return representationType;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Refills this instance in the same order as the Parcel constructor; keep both in step with
     * writeToParcel, because a change to only one would make it misread every field after the
     * change.
     */
    public void readFromParcel(Parcel in) {
        representationType = ((String) in.readValue((String.class.getClassLoader())));
        backgroundImage = ((String) in.readValue((String.class.getClassLoader())));
        isHidden = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        posterImage = ((String) in.readValue((String.class.getClassLoader())));
        isMultipleSelection = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        formRows = in.createTypedArrayList(FormRow.CREATOR);
        title = ((String) in.readValue((String.class.getClassLoader())));
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setFormRows(List<FormRow> formRows) {
        this.formRows = formRows;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setIsMultipleSelection(Boolean isMultipleSelection) {
        this.isMultipleSelection = isMultipleSelection;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public void setRepresentationType(String representationType) {
        this.representationType = representationType;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel layout follows the order here, not declaration order: representationType first
     * and title last, and both reading methods follow it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(representationType);
        dest.writeValue(backgroundImage);
        dest.writeValue(isHidden);
        dest.writeValue(posterImage);
        dest.writeValue(isMultipleSelection);
        // writeTypedList stores the element count and each row's own fields but no class names,
        // which is why the readers must pass FormRow.CREATOR to rebuild them.
        dest.writeTypedList(formRows);
        dest.writeValue(title);
    }

    /**
     * Each row rebuilt here rebuilds its own elements in turn, so this one call restores the whole
     * form tree.
     */
    public FormContent(Parcel in) {
        representationType = ((String) in.readValue((String.class.getClassLoader())));
        backgroundImage = ((String) in.readValue((String.class.getClassLoader())));
        isHidden = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        posterImage = ((String) in.readValue((String.class.getClassLoader())));
        isMultipleSelection = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        formRows = in.createTypedArrayList(FormRow.CREATOR);
        title = ((String) in.readValue((String.class.getClassLoader())));
    }

    public FormContent() {
    }

    /**
     * One row of the form: a list of elements, a row type string and a row number, parcelled as
     * rowDataType, then the elements, then rowNumber.
     */
    public static class FormRow implements Parcelable {

        @SerializedName("formContentElements")
        @Expose
        private List<FormContentElement> formContentElements = null;
        @SerializedName("rowDataType")
        @Expose
        private String rowDataType;
        /**
         * Boxed, so a missing JSON value stays null instead of 0.
         */
        @SerializedName("rowNumber")
        @Expose
        private Integer rowNumber;

        public static final Creator<FormRow> CREATOR = new Creator<FormRow>() {
            @Override
            public FormRow createFromParcel(Parcel in) {
                return new FormRow(in);
            }

            @Override
            public FormRow[] newArray(int size) {
                return new FormRow[size];
            }
        };

        public List<FormContentElement> getFormContentElements() {
            return formContentElements;
        }

        public String getRowDataType() {
            return rowDataType;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        /**
         * Same read sequence as FormRow(Parcel), for refilling an existing row; both must match
         * writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            rowDataType = ((String) in.readValue((String.class.getClassLoader())));
            formContentElements = in.createTypedArrayList(FormContentElement.CREATOR);
            rowNumber = ((Integer) in.readValue((Integer.class.getClassLoader())));
        }

        public FormRow(Parcel in) {
            rowDataType = ((String) in.readValue((String.class.getClassLoader())));
            // FormContentElement.CREATOR matches the writeTypedList call in writeToParcel; any
            // other reader here would misalign the rest of the parcel.
            formContentElements = in.createTypedArrayList(FormContentElement.CREATOR);
            rowNumber = ((Integer) in.readValue((Integer.class.getClassLoader())));
        }

        public void setFormContentElements(List<FormContentElement> formContentElements) {
            this.formContentElements = formContentElements;
        }

        public void setRowDataType(String rowDataType) {
            this.rowDataType = rowDataType;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(rowDataType);
            dest.writeTypedList(formContentElements);
            dest.writeValue(rowNumber);
        }

        public FormRow() {
        }
    }

    /**
     * A single form cell as sent in JSON: its type and subtype, content code, expression strings,
     * target, id, and row and column numbers with spans. It has no child objects, so it parcels
     * only its own twelve values.
     */
    public static class FormContentElement implements Parcelable {

        @SerializedName("columnNumber")
        @Expose
        private Integer columnNumber;
        @SerializedName("columnSpan")
        @Expose
        private Integer columnSpan;
        @SerializedName("contentCode")
        @Expose
        private String contentCode;
        @SerializedName("displayConditionExpr")
        @Expose
        private String displayConditionExpr;
        @SerializedName("elementSubType")
        @Expose
        private String elementSubType;
        @SerializedName("elementType")
        @Expose
        private String elementType;
        @SerializedName("expression")
        @Expose
        private String expression;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Kept as a raw string; nothing in this class parses it.
         */
        @SerializedName("properties")
        @Expose
        private String properties;
        @SerializedName("rowNumber")
        @Expose
        private Integer rowNumber;
        @SerializedName("rowSpan")
        @Expose
        private Integer rowSpan;
        @SerializedName("target")
        @Expose
        private String target;

        public static final Creator<FormContentElement> CREATOR = new Creator<FormContentElement>() {
            @Override
            public FormContentElement createFromParcel(Parcel in) {
                return new FormContentElement(in);
            }

            @Override
            public FormContentElement[] newArray(int size) {
                return new FormContentElement[size];
            }
        };

        public Integer getColumnNumber() {
            return columnNumber;
        }

        public Integer getColumnSpan() {
            return columnSpan;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getDisplayConditionExpr() {
            return displayConditionExpr;
        }

        public String getElementSubType() {
            return elementSubType;
        }

        public String getElementType() {
            return elementType;
        }

        public String getExpression() {
            return expression;
        }

        public Integer getId() {
            return id;
        }

        public String getProperties() {
            return properties;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public Integer getRowSpan() {
            return rowSpan;
        }

        public String getTarget() {
            return target;
        }
        public void setColumnNumber(Integer columnNumber) {
            this.columnNumber = columnNumber;
        }

        public void setColumnSpan(Integer columnSpan) {
            this.columnSpan = columnSpan;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setDisplayConditionExpr(String displayConditionExpr) {
            this.displayConditionExpr = displayConditionExpr;
        }

        public void setElementSubType(String elementSubType) {
            this.elementSubType = elementSubType;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        public void setRowSpan(Integer rowSpan) {
            this.rowSpan = rowSpan;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeValue stores the twelve values in this fixed order, from elementSubType to
         * elementType, tagging each with its type, so any of them may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(elementSubType);
            dest.writeValue(contentCode);
            dest.writeValue(rowNumber);
            dest.writeValue(columnSpan);
            dest.writeValue(id);
            dest.writeValue(columnNumber);
            dest.writeValue(properties);
            dest.writeValue(expression);
            dest.writeValue(displayConditionExpr);
            dest.writeValue(rowSpan);
            dest.writeValue(target);
            dest.writeValue(elementType);
        }

        /**
         * Reads the twelve values in the order writeToParcel wrote them; swapping the rowNumber
         * and columnSpan reads would silently exchange those two Integers, and swapping a String
         * read with an Integer read would fail the cast.
         */
        public FormContentElement(Parcel in) {
            elementSubType = ((String) in.readValue((String.class.getClassLoader())));
            contentCode = ((String) in.readValue((String.class.getClassLoader())));
            rowNumber = ((Integer) in.readValue((Integer.class.getClassLoader())));
            columnSpan = ((Integer) in.readValue((Integer.class.getClassLoader())));
            id = ((Integer) in.readValue((Integer.class.getClassLoader())));
            columnNumber = ((Integer) in.readValue((Integer.class.getClassLoader())));
            properties = ((String) in.readValue((String.class.getClassLoader())));
            expression = ((String) in.readValue((String.class.getClassLoader())));
            displayConditionExpr = ((String) in.readValue((String.class.getClassLoader())));
            rowSpan = ((Integer) in.readValue((Integer.class.getClassLoader())));
            target = ((String) in.readValue((String.class.getClassLoader())));
            elementType = ((String) in.readValue((String.class.getClassLoader())));
        }

        /**
         * No-argument constructor that Gson uses, and that code building an element with the
         * setters uses.
         */
        public FormContentElement() {
        }
    }

}
