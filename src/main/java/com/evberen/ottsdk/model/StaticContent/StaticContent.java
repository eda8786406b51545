/*
 * Groups the four static-content blocks of one reply into a single Serializable object, each block
 * under its own key and read back through its getter. Each block is its own type, so a key the
 * reply leaves out makes that getter return null rather than an empty block.
 */
package com.evberen.ottsdk.model.StaticContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "StaticContent" data the server sends; field names are the JSON keys.
 */
public class StaticContent implements Serializable {
    /**
     * Every part type also implements Serializable, which Java serialization of a StaticContent
     * needs for each of its non-transient fields.
     */
    @SerializedName("contactUs")
    @Expose
    private ContactUs contactUs;

    @SerializedName("faq")
    @Expose
    private Faq faq;

    @SerializedName("termsAndConditions")
    @Expose
    private TermsAndConditions termsAndConditions;

    @SerializedName("waysToWatch")
    @Expose
    private WaysToWatch waysToWatch;

    public ContactUs getContactUs() {
        return contactUs;
    }

    public void setContactUs(ContactUs contactUs) {
        this.contactUs = contactUs;
    }

    public Faq getFaq() {
        return faq;
    }

    public void setFaq(Faq faq) {
        this.faq = faq;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(TermsAndConditions termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public WaysToWatch getWaysToWatch() {
        return waysToWatch;
    }

    public void setWaysToWatch(WaysToWatch waysToWatch) {
        this.waysToWatch = waysToWatch;
    }
}
