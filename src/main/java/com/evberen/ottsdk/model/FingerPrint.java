/*
 * Models a fingerprint overlay setting: a code string plus a Data block. The Data block holds
 * background and text colours, a show duration, a frequency and a repeat count. Gson fills it from
 * JSON. The three numeric fields are primitives, so any of them missing from the JSON reads as 0,
 * while the colour strings and the Data block itself stay null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "FingerPrint" data the server sends; field names are the JSON keys.
 */
public class FingerPrint implements Serializable {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        /**
         * durationShow is a long, while frequency and repeatShow are ints. Their units are not
         * fixed here. Gson copies them as given with no range check, so a zero or negative value
         * reaches the caller unchanged.
         */
        @SerializedName("durationShow")
        @Expose
        private long durationShow;

        @SerializedName("frequency")
        @Expose
        private int frequency;

        @SerializedName("repeatShow")
        @Expose
        private int repeatShow;

        @SerializedName("textColor")
        @Expose
        private String textColor;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public long getDurationShow() {
            return durationShow;
        }

        public void setDurationShow(long durationShow) {
            this.durationShow = durationShow;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getRepeatShow() {
            return repeatShow;
        }

        public void setRepeatShow(int repeatShow) {
            this.repeatShow = repeatShow;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }
}
