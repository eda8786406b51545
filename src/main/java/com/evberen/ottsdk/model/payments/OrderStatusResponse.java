/*
 * Holds an order's status as the server reports it: a status string, a list of image strings and
 * three messages in the nested TargetParams. Gson fills the nested object from "targetParams", and
 * it is Serializable so the whole reply can be Java-serialized.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "OrderStatusResponse" data the server sends; field names are the JSON keys.
 */
public class OrderStatusResponse implements Serializable {
    @SerializedName("images")
    @Expose
    private List<String> images;

    /**
     * Kept as the raw text sent; this class defines no set of allowed values.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("targetParams")
    @Expose
    private TargetParams targetParams;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TargetParams getTargetParams() {
        return targetParams;
    }

    public void setTargetParams(TargetParams targetParams) {
        this.targetParams = targetParams;
    }

    /**
     * The three messages are separate fields, so a reply with only msg1 leaves msg2 and msg3 null;
     * the whole object is null when "targetParams" is absent.
     */
    public static class TargetParams implements Serializable {
        @SerializedName("msg1")
        @Expose
        private String msg1;

        @SerializedName("msg2")
        @Expose
        private String msg2;

        @SerializedName("msg3")
        @Expose
        private String msg3;

        public String getMsg1() {
            return msg1;
        }

        public void setMsg1(String msg1) {
            this.msg1 = msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public void setMsg2(String msg2) {
            this.msg2 = msg2;
        }

        public String getMsg3() {
            return msg3;
        }

        public void setMsg3(String msg3) {
            this.msg3 = msg3;
        }
    }
}
