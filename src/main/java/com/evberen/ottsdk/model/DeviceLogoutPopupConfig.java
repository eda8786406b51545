/*
 * Describes a logout popup: a title and subtitle, a showPopup setting and a list of buttons, each
 * holding two button texts. Gson fills the tree from JSON. showPopup is kept as a string, so a
 * JSON true arrives as the text "true" and any check on it must compare text. Keys the JSON lacks
 * leave their fields null, including the button list.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "DeviceLogoutPopupConfig" data the server sends; field names are the JSON keys.
 */
public class DeviceLogoutPopupConfig implements Serializable {
    @SerializedName("buttons")
    @Expose
    private List<DeviceLogoutPopupConfig.Button> buttons;

    @SerializedName("showPopup")
    @Expose
    private String showPopup;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("title")
    @Expose
    private String title;

    public List<DeviceLogoutPopupConfig.Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<DeviceLogoutPopupConfig.Button> buttons) {
        this.buttons = buttons;
    }

    public String getShowPopup() {
        return showPopup;
    }

    public void setShowPopup(String showPopup) {
        this.showPopup = showPopup;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry of the buttons list, holding buttonText1 and buttonText2. Either text is null when
     * its key is missing.
     */
    public static class Button implements Serializable {
        @SerializedName("buttonText1")
        @Expose
        private String buttonText1;

        @SerializedName("buttonText2")
        @Expose
        private String buttonText2;

        public String getButtonText1() {
            return buttonText1;
        }

        public void setButtonText1(String buttonText1) {
            this.buttonText1 = buttonText1;
        }

        public String getButtonText2() {
            return buttonText2;
        }

        public void setButtonText2(String buttonText2) {
            this.buttonText2 = buttonText2;
        }
    }
}
