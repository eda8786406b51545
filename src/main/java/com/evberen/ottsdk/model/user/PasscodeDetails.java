/*
 * Gson model for the content of a passcode screen: a background image, button text, and three
 * optional sections for a QR code, a browser flow and a mobile flow. Each section is a non-static
 * inner class with a title, an image URL and a list of subtitle lines. The browser and QR sections
 * add a single subTitle1 string, and the QR section adds a targetPath. Any key missing from the
 * JSON leaves its field null, so every section and list may be null.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PasscodeDetails {

    @SerializedName("backgroundImage")
    @Expose
    private String backgroundImage;
    /**
     * Null when the JSON has no "qrCode" object. Callers must check before reading the section's
     * fields.
     */
    @SerializedName("qrCode")
    @Expose
    private QrCode qrCode;
    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    @SerializedName("browser")
    @Expose
    private Browser browser;

    @SerializedName("mobile")
    @Expose
    private Mobile mobile;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public QrCode getQrCode() {
        return qrCode;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public void setQrCode(QrCode qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Inner class, so it cannot be created in Java without a PasscodeDetails instance, as in
     * details.new Browser().
     */
    public class Browser {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        /**
         * A single string under the JSON key "subTitle1", separate from the list under "subTitle"
         * below.
         */
        @SerializedName("subTitle1")
        @Expose
        private String subTitle1;

        /**
         * The Java field is named subtitle but maps to the JSON key "subTitle", and is reached
         * through getSubTitle and setSubTitle. The list keeps the line order given in the JSON.
         */
        @SerializedName("subTitle")
        @Expose
        private List<String> subtitle;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getSubTitle() {
            return subtitle;
        }

        public String getSubTitle1() {
            return subTitle1;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubTitle(List<String> subtitle) {
            this.subtitle = subtitle;
        }

        public void setSubTitle1(String subTitle1) {
            this.subTitle1 = subTitle1;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Same title, imageUrl and subTitle list as Browser, but without subTitle1. It is a separate
     * inner type, so a Mobile cannot be used where a Browser is expected.
     */
    public class Mobile {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        /**
         * Each element is one subtitle line, in JSON order. The whole list is null if the key is
         * missing.
         */
        @SerializedName("subTitle")
        @Expose
        private List<String> subTitle;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubTitle(List<String> subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The QR-code section. Beyond Browser's fields it carries targetPath, a plain string taken
     * from the JSON as-is.
     */
    public class QrCode {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("subTitle")
        @Expose
        private List<String> subTitle;
        @SerializedName("subTitle1")
        @Expose
        private String subTitle1;
        /**
         * Returned unchanged by getTargetPath. This class does not check or build it.
         */
        @SerializedName("targetPath")
        @Expose
        private String targetPath;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getSubTitle() {
            return subTitle;
        }

        public String getSubTitle1() {
            return subTitle1;
        }

        public String getTargetPath() {
            return targetPath;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubTitle(List<String> subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubTitle1(String subTitle1) {
            this.subTitle1 = subTitle1;
        }

        public void setTargetPath(String targetPath) {
            this.targetPath = targetPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
