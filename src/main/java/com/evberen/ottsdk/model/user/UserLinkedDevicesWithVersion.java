/*
 * Gson model for a linked-devices response: a header block (title, image URL, subtitle) and a list
 * of devices. Each device carries an id, a logo, type and subtype strings, a box id, a login time,
 * a last-used date and a current-device flag. The classes only store values, and nothing here
 * validates or converts them. Numeric and boolean fields use wrapper types, so a missing JSON key
 * leaves them null instead of 0 or false.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLinkedDevicesWithVersion {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Null when the response has no "deviceList" key, which is different from an empty JSON array
     * giving an empty list.
     */
    @SerializedName("deviceList")
    @Expose
    private List<Device> deviceList = null;

    public Data getData() {
        return data;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Inner class, so creating one directly needs an enclosing UserLinkedDevicesWithVersion
     * instance. It holds only the header text and image for the device list.
     */
    public class Data {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One linked device as returned in the JSON. Inner class, so direct creation needs an outer
     * instance, as in response.new Device().
     */
    public class Device {

        /**
         * An Integer rather than an int, so it stays null when absent. Unboxing it into an int, as
         * in int id = device.getDeviceId(), throws NullPointerException in that case.
         */
        @SerializedName("deviceId")
        @Expose
        private Integer deviceId;
        @SerializedName("deviceLogo")
        @Expose
        private String deviceLogo;
        @SerializedName("deviceType")
        @Expose
        private String deviceType;
        @SerializedName("deviceSubType")
        @Expose
        private String deviceSubType;

        /**
         * A Long kept exactly as the JSON number. No unit or time conversion is applied here, and
         * it is null when the key is missing.
         */
        @SerializedName("loggedinTime")
        @Expose
        private Long loggedinTime;

        @SerializedName("boxId")
        @Expose
        private String boxId;

        /**
         * A Boolean wrapper: if (device.getIsCurrentDevice()) throws NullPointerException when the
         * key is absent. Boolean.TRUE.equals(device.getIsCurrentDevice()) treats a missing value
         * as false instead.
         */
        @SerializedName("isCurrentDevice")
        @Expose
        private Boolean isCurrentDevice;

        /**
         * Kept as the raw JSON string and not parsed into a date here. This is unlike
         * loggedinTime, which is numeric.
         */
        @SerializedName("lastUsedDate")
        @Expose
        private String lastUsedDate;

        public String getBoxId() {
            return boxId;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public String getDeviceLogo() {
            return deviceLogo;
        }

        public String getDeviceSubType() {
            return deviceSubType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public Boolean getIsCurrentDevice() {
            return isCurrentDevice;
        }

        public String getLastUsedDate() {
            return lastUsedDate;
        }

        public Long getLoggedinTime() {
            return loggedinTime;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public void setDeviceId(Integer deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceLogo(String deviceLogo) {
            this.deviceLogo = deviceLogo;
        }

        public void setDeviceSubType(String deviceSubType) {
            this.deviceSubType = deviceSubType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setIsCurrentDevice(Boolean isCurrentDevice) {
            this.isCurrentDevice = isCurrentDevice;
        }

        public void setLastUsedDate(String lastUsedDate) {
            this.lastUsedDate = lastUsedDate;
        }

        public void setLoggedinTime(Long loggedinTime) {
            this.loggedinTime = loggedinTime;
        }
    }
}
