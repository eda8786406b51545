package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "Master" data the server sends; field names are the JSON keys.
 */
public class Master implements Serializable {
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    @SerializedName("name")
    @Expose
    private String name;

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class Attributes implements Serializable {
        @SerializedName("currencySymbol")
        @Expose
        private CurrencySymbol currencySymbol;

        @SerializedName("headerText")
        @Expose
        private String headerText;

        @SerializedName("iconPath")
        @Expose
        private String iconPath;

        @SerializedName("purchased")
        @Expose
        private String purchased;

        @SerializedName("showPaymentButton")
        @Expose
        private String showPaymentButton;

        public CurrencySymbol getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(CurrencySymbol currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getHeaderText() {
            return headerText;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getPurchased() {
            return purchased;
        }

        public void setPurchased(String purchased) {
            this.purchased = purchased;
        }

        public String getShowPaymentButton() {
            return showPaymentButton;
        }

        public void setShowPaymentButton(String showPaymentButton) {
            this.showPaymentButton = showPaymentButton;
        }

        public static class CurrencySymbol implements Serializable {
        }
    }
}
