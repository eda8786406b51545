/*
 * Models a form as a code and an ordered list of FormElements. Each element holds its own
 * formCode, an elementCode, a fieldType, a data string and a value. Every field is a string, so
 * Gson copies values without conversion, and a missing key leaves the field null. The elements
 * list keeps the JSON order and is null when absent.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "FormData" data the server sends; field names are the JSON keys.
 */
public class FormData implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("elements")
    @Expose
    private List<FormData.FormElement> elements;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FormData.FormElement> getElements() {
        return elements;
    }

    public void setElements(List<FormData.FormElement> elements) {
        this.elements = elements;
    }

    /**
     * Each element carries its own formCode, and nothing here checks that it matches the enclosing
     * FormData.code. setValue only replaces the string, with no validation against fieldType.
     */
    public static class FormElement implements Serializable {
        @SerializedName("data")
        @Expose
        private String data;

        @SerializedName("elementCode")
        @Expose
        private String elementCode;

        @SerializedName("fieldType")
        @Expose
        private String fieldType;

        @SerializedName("formCode")
        @Expose
        private String formCode;

        @SerializedName("value")
        @Expose
        private String value;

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

        public String getFieldType() {
            return fieldType;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public String getFormCode() {
            return formCode;
        }

        public void setFormCode(String formCode) {
            this.formCode = formCode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
