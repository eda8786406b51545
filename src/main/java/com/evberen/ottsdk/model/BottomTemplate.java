/*
 * Models a bottom template as a code plus an ordered list of rows. Each row has a data-type string
 * and its own ordered list of elements, and each element carries string data, a code, a subtype
 * and a Target. Gson fills this nesting from matching JSON arrays and keeps their order; the
 * classes only store and return what was decoded.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "BottomTemplate" data the server sends; field names are the JSON keys.
 */
public class BottomTemplate implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Null, not empty, when the "rows" key is missing, so callers iterating it should check for
     * null first.
     */
    @SerializedName("rows")
    @Expose
    private List<BottomTemplate.Row> rows;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BottomTemplate.Row> getRows() {
        return rows;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getRows.
     */
    public void setRows(List<BottomTemplate.Row> rows) {
        this.rows = rows;
    }

    public static class Row implements Serializable {
        @SerializedName("rowDataType")
        @Expose
        private String rowDataType;

        /**
         * Same rule as rows: a missing "templateElements" key leaves this null rather than an
         * empty list.
         */
        @SerializedName("templateElements")
        @Expose
        private List<BottomTemplate.TemplateElement> templateElements;

        public String getRowDataType() {
            return rowDataType;
        }

        public void setRowDataType(String rowDataType) {
            this.rowDataType = rowDataType;
        }

        public List<BottomTemplate.TemplateElement> getTemplateElements() {
            return templateElements;
        }

        public void setTemplateElements(List<BottomTemplate.TemplateElement> templateElements) {
            this.templateElements = templateElements;
        }
    }

    public static class TemplateElement implements Serializable {
        /**
         * Kept as raw text; if the JSON holds a nested object here instead of a string, Gson fails
         * to decode the whole template.
         */
        @SerializedName("data")
        @Expose
        private String data;

        @SerializedName("elementCode")
        @Expose
        private String elementCode;

        @SerializedName("elementSubtype")
        @Expose
        private String elementSubtype;

        @SerializedName("target")
        @Expose
        private Target target;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getElementCode() {
            return elementCode;
        }

        public void setElementCode(String elementCode) {
            this.elementCode = elementCode;
        }

        public String getElementSubtype() {
            return elementSubtype;
        }

        public void setElementSubtype(String elementSubtype) {
            this.elementSubtype = elementSubtype;
        }

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }
    }
}
