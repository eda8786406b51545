/*
 * Carries in-app review settings that Gson reads from JSON: an enabled flag, a rating type string
 * and two integers. It is not Parcelable, and its fields are public, so the getters and setters
 * are optional ways in.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

public class InAppReviewModel {

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("ratingType")
    public String ratingType;

    /**
     * Primitive ints stay 0 when the JSON omits them, so a stored 0 can't be told apart from a
     * missing value.
     */
    @SerializedName("playDuration")
    public int playDuration;

    @SerializedName("reviewFrequency")
    public int reviewFrequency;

    public InAppReviewModel() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRatingType() {
        return ratingType;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getReviewFrequency() {
        return reviewFrequency;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setReviewFrequency(int reviewFrequency) {
        this.reviewFrequency = reviewFrequency;
    }
}
