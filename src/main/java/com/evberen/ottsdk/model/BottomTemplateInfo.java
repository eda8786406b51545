/*
 * Wraps the "data" object of a template response in TemplateInfo, next to an org.json JSONObject
 * that callers attach through setTemplateResponseJson. TemplateInfo holds 24 string fields, among
 * them display text, an image and keys prefixed show or target. All of them are strings whatever
 * their meaning, so callers must parse switch and duration values themselves. The accessors only
 * store and return fields. The JSONObject is transient and lives only in memory, while everything
 * under data survives Gson and Java serialization.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Gson model of the "BottomTemplateInfo" data the server sends; field names are the JSON keys.
 */
public class BottomTemplateInfo implements Serializable {
    /**
     * Null when the response has no "data" key, and then none of the TemplateInfo values can be
     * reached, so callers should check it before reading fields.
     */
    @SerializedName("data")
    @Expose
    private BottomTemplateInfo.TemplateInfo data;

    /**
     * Being transient keeps this field out of Gson output and input and out of Java serialization.
     * It is therefore null after a Gson decode or after deserializing a serialized copy, and must
     * be set again through setTemplateResponseJson. No annotation is needed, since Gson skips
     * transient fields by default.
     */
    private transient JSONObject templateResponseJson;

    public BottomTemplateInfo.TemplateInfo getData() {
        return data;
    }

    public void setData(BottomTemplateInfo.TemplateInfo data) {
        this.data = data;
    }

    public JSONObject getTemplateResponseJson() {
        return templateResponseJson;
    }

    /**
     * Nothing in this class derives this object from data or data from it; each holds only what
     * was given to it.
     */
    public void setTemplateResponseJson(JSONObject templateResponseJson) {
        this.templateResponseJson = templateResponseJson;
    }

    /**
     * Every value here is a String, even the ones named as durations or show switches. A JSON
     * number or boolean therefore arrives as its text, since Gson's string adapter accepts both,
     * and callers must parse it, for example with "true".equals(...) or Integer.parseInt(...),
     * after a null check.
     */
    public static class TemplateInfo implements Serializable {
        @SerializedName("button")
        @Expose
        private String button;

        @SerializedName("close")
        @Expose
        private String close;

        @SerializedName("deeplink_info")
        @Expose
        private String deeplink_info;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("language")
        @Expose
        private String language;

        @SerializedName("logout")
        @Expose
        private String logout;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("payType")
        @Expose
        private String payType;

        @SerializedName("programName")
        @Expose
        private String programName;

        /**
         * Camel-case here while the neighbouring show keys use underscores; each annotation
         * matches one exact JSON key, and Gson does not match keys case-insensitively or across
         * spellings.
         */
        @SerializedName("showWatchlive")
        @Expose
        private String showWatchlive;

        /**
         * A duration held as text; this class neither parses it nor fixes its unit.
         */
        @SerializedName("show_auto_close_duration")
        @Expose
        private String show_auto_close_duration;

        @SerializedName("show_signin")
        @Expose
        private String show_signin;

        @SerializedName("show_subscribe")
        @Expose
        private String show_subscribe;

        @SerializedName("show_watchnow_free")
        @Expose
        private String show_watchnow_free;

        @SerializedName("subtitle")
        @Expose
        private String subtitle;

        @SerializedName("targetWatchlive")
        @Expose
        private String targetWatchlive;

        @SerializedName("targetWatchnow")
        @Expose
        private String targetWatchnow;

        /**
         * Separate from show_auto_close_duration: each is read only from its own key, with no
         * default or fallback between the two.
         */
        @SerializedName("target_auto_close_duration")
        @Expose
        private String target_auto_close_duration;

        @SerializedName("target_browse_episodes")
        @Expose
        private String target_browse_episodes;

        @SerializedName("target_button")
        @Expose
        private String target_button;

        @SerializedName("target_resume")
        @Expose
        private String target_resume;

        @SerializedName("template")
        @Expose
        private String template;

        /**
         * The last of the mapped keys; any key in data that is not listed here is dropped by Gson
         * on decode and cannot be recovered from this object, only from an attached JSONObject
         * that holds it.
         */
        @SerializedName("watchnow")
        @Expose
        private String watchnow;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getDeeplink_info() {
            return deeplink_info;
        }

        public void setDeeplink_info(String deeplink_info) {
            this.deeplink_info = deeplink_info;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getLogout() {
            return logout;
        }

        public void setLogout(String logout) {
            this.logout = logout;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getShowWatchlive() {
            return showWatchlive;
        }

        public void setShowWatchlive(String showWatchlive) {
            this.showWatchlive = showWatchlive;
        }

        public String getShow_auto_close_duration() {
            return show_auto_close_duration;
        }

        public void setShow_auto_close_duration(String show_auto_close_duration) {
            this.show_auto_close_duration = show_auto_close_duration;
        }

        public String getShow_signin() {
            return show_signin;
        }

        public void setShow_signin(String show_signin) {
            this.show_signin = show_signin;
        }

        public String getShow_subscribe() {
            return show_subscribe;
        }

        public void setShow_subscribe(String show_subscribe) {
            this.show_subscribe = show_subscribe;
        }

        public String getShow_watchnow_free() {
            return show_watchnow_free;
        }

        public void setShow_watchnow_free(String show_watchnow_free) {
            this.show_watchnow_free = show_watchnow_free;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTargetWatchlive() {
            return targetWatchlive;
        }

        public void setTargetWatchlive(String targetWatchlive) {
            this.targetWatchlive = targetWatchlive;
        }

        public String getTargetWatchnow() {
            return targetWatchnow;
        }

        public void setTargetWatchnow(String targetWatchnow) {
            this.targetWatchnow = targetWatchnow;
        }

        public String getTarget_auto_close_duration() {
            return target_auto_close_duration;
        }

        public void setTarget_auto_close_duration(String target_auto_close_duration) {
            this.target_auto_close_duration = target_auto_close_duration;
        }

        public String getTarget_browse_episodes() {
            return target_browse_episodes;
        }

        public void setTarget_browse_episodes(String target_browse_episodes) {
            this.target_browse_episodes = target_browse_episodes;
        }

        public String getTarget_button() {
            return target_button;
        }

        public void setTarget_button(String target_button) {
            this.target_button = target_button;
        }

        public String getTarget_resume() {
            return target_resume;
        }

        public void setTarget_resume(String target_resume) {
            this.target_resume = target_resume;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getWatchnow() {
            return watchnow;
        }

        public void setWatchnow(String watchnow) {
            this.watchnow = watchnow;
        }
    }
}
