/*
 * Gson model of subscription animation assets for three places in the UI: hmenu, toolbar and
 * playerPage. Each place is its own non-static inner class. Each holds three independent URL
 * strings for a Lottie animation, a still image and a GIF. Any of them may be null when the JSON
 * omits it, and nothing here chooses between them or checks them.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionAnimationConfig {

    /**
     * Null when the JSON has no "hmenu" object, and likewise for toolbar and playerPage below.
     * Callers must check before reading the URLs.
     */
    @SerializedName("hmenu")
    @Expose
    private Hmenu hmenu;
    @SerializedName("toolbar")
    @Expose
    private Toolbar toolbar;
    @SerializedName("playerPage")
    @Expose
    private PlayerPage playerPage;

    public Hmenu getHmenu() {
        return hmenu;
    }

    public PlayerPage getPlayerPage() {
        return playerPage;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setHmenu(Hmenu hmenu) {
        this.hmenu = hmenu;
    }

    public void setPlayerPage(PlayerPage playerPage) {
        this.playerPage = playerPage;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Inner class with the same three URL fields as Hmenu and PlayerPage. The three are distinct
     * types, so one cannot be assigned to another. Creating one directly needs a
     * SubscriptionAnimationConfig instance.
     */
    public class Toolbar {

        /**
         * Each of the three URLs is read independently, and any subset may be present. For
         * example, a JSON object with only "gifUrl" leaves lottieUrl and imageUrl null.
         */
        @SerializedName("lottieUrl")
        @Expose
        private String lottieUrl;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("gifUrl")
        @Expose
        private String gifUrl;

        public String getGifUrl() {
            return gifUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLottieUrl() {
            return lottieUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLottieUrl(String lottieUrl) {
            this.lottieUrl = lottieUrl;
        }
    }

    /**
     * Same shape as Toolbar, filled from the "hmenu" key.
     */
    public class Hmenu {

        @SerializedName("lottieUrl")
        @Expose
        private String lottieUrl;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("gifUrl")
        @Expose
        private String gifUrl;

        public String getGifUrl() {
            return gifUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLottieUrl() {
            return lottieUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLottieUrl(String lottieUrl) {
            this.lottieUrl = lottieUrl;
        }
    }

    /**
     * Same shape as Toolbar and Hmenu, filled from the "playerPage" key.
     */
    public class PlayerPage {

        @SerializedName("lottieUrl")
        @Expose
        private String lottieUrl;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("gifUrl")
        @Expose
        private String gifUrl;

        public String getGifUrl() {
            return gifUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLottieUrl() {
            return lottieUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLottieUrl(String lottieUrl) {
            this.lottieUrl = lottieUrl;
        }
    }
}
