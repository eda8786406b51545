/*
 * Holds SSO content data as a chain of nested objects. contentInfo carries the content path, pay
 * type and a subscribed flag, and its networkInfo gives an app package with deep-link details.
 * Gson fills the chain from server JSON, and any level whose key is absent stays null, so callers
 * must check each level before moving to the next.
 */
package com.evberen.ottsdk.model.user;

import com.evberen.ottsdk.model.DeeplinkInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the "UserAuthSSO" data the server sends; field names are the JSON keys.
 */
public class UserAuthSSO implements Serializable {
    @SerializedName("contentInfo")
    @Expose
    private ContentInfo contentInfo;

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public static class ContentInfo implements Serializable {
        @SerializedName("networkInfo")
        @Expose
        private NetworkInfo networkInfo;

        @SerializedName("path")
        @Expose
        private String path;

        @SerializedName("payType")
        @Expose
        private String payType;

        /**
         * Primitive boolean: a missing or null key leaves it false, so an absent value cannot be
         * told apart from not subscribed.
         */
        @SerializedName("subscribed")
        @Expose
        private boolean subscribed;

        public NetworkInfo getNetworkInfo() {
            return networkInfo;
        }

        public void setNetworkInfo(NetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public static class NetworkInfo implements Serializable {
            @SerializedName("appPackage")
            @Expose
            private String appPackage;

            /**
             * Java serialization of this object writes deeplinkInfo too, so any non-null value
             * must be of a Serializable class.
             */
            @SerializedName("deeplinkInfo")
            @Expose
            private DeeplinkInfo deeplinkInfo;

            public String getAppPackage() {
                return appPackage;
            }

            public void setAppPackage(String appPackage) {
                this.appPackage = appPackage;
            }

            public DeeplinkInfo getDeeplinkInfo() {
                return deeplinkInfo;
            }

            public void setDeeplinkInfo(DeeplinkInfo deeplinkInfo) {
                this.deeplinkInfo = deeplinkInfo;
            }
        }
    }
}
