/*
 * Holds the labels, images and visibility flags for two parallel sets of buttons, one keyed Recur
 * and one keyed NonRecur, as Gson reads them from JSON, and carries them through Android Parcels.
 * Strings go through writeString and readString, which handle null themselves. The two Boolean
 * show flags use one byte each (0 null, 1 true, 2 false). The thirteen values are written and read
 * in one interleaved sequence, with the two flag bytes in fourth and sixth place, so writeToParcel
 * and the Parcel constructor must be edited together.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayButtons implements Parcelable {

    /**
     * The JSON keys here start with an upper-case letter while the fields are camelCase. Gson
     * matches the SerializedName key exactly, so a payload using the key btnRecurText would leave
     * this field null.
     */
    @SerializedName("BtnRecurText")
    @Expose
    private String btnRecurText;
    @SerializedName("BtnRecurSubtitle")
    @Expose
    private String btnRecurSubtitle;
    @SerializedName("BtnNonRecurText")
    @Expose
    private String btnNonRecurText;
    /**
     * This Boolean is null when the key is absent, so unboxing it directly, for example in an if,
     * throws NullPointerException.
     */
    @SerializedName("BtnNonRecurShow")
    @Expose
    private Boolean btnNonRecurShow;
    @SerializedName("BtnRecur")
    @Expose
    private String btnRecur;
    @SerializedName("BtnRecurShow")
    @Expose
    private Boolean btnRecurShow;
    @SerializedName("BtnNonRecur")
    @Expose
    private String btnNonRecur;
    @SerializedName("BtnNonRecurSubtitle")
    @Expose
    private String btnNonRecurSubtitle;
    @SerializedName("BtnRecurTitle")
    @Expose
    private String btnRecurTitle;
    @SerializedName("BtnNonRecurTitle")
    @Expose
    private String btnNonRecurTitle;
    @SerializedName("BtnRecurImg")
    @Expose
    private String btnRecurImg;
    @SerializedName("BtnNonRecurImg")
    @Expose
    private String btnNonRecurImg;
    /**
     * Kept as one raw string; nothing in this class splits or orders it.
     */
    @SerializedName("PaymentModePriority")
    @Expose
    private String paymentModePriority;

    /**
     * No-argument constructor for Gson or for building by hand; all fields start null.
     */
    public DisplayButtons() {
    }

    /**
     * Static CREATOR that Android looks up to rebuild DisplayButtons from a Parcel.
     */
    public final static Parcelable.Creator<DisplayButtons> CREATOR = new Creator<DisplayButtons>() {


        @SuppressWarnings({
                "unchecked"
        })
        public DisplayButtons createFromParcel(Parcel in) {
            return new DisplayButtons(in);
        }

        public DisplayButtons[] newArray(int size) {
            return (new DisplayButtons[size]);
        }

    }
            ;

    /**
     * Must read in exactly the order writeToParcel writes: three strings, the btnNonRecurShow
     * byte, btnRecur, the btnRecurShow byte, then seven strings. Reading a byte where a string was
     * written would shift every later field.
     */
    public DisplayButtons(Parcel in) {
        this.btnRecurText = ((String) in.readString());
        this.btnRecurSubtitle = ((String) in.readString());
        this.btnNonRecurText = ((String) in.readString());
        byte btnNonRecurShowVal = in.readByte();
        // Byte 0 gives null and only 1 gives true, so 2, which writeToParcel uses for false,
        // decodes to false.
        this.btnNonRecurShow = btnNonRecurShowVal == 0 ? null : (btnNonRecurShowVal == 1);
        this.btnRecur = ((String) in.readString());
        byte btnRecurShowVal = in.readByte();
        this.btnRecurShow = btnRecurShowVal == 0 ? null : (btnRecurShowVal == 1);
        this.btnNonRecur = ((String) in.readString());
        this.btnNonRecurSubtitle = ((String) in.readString());
        this.btnRecurTitle = ((String) in.readString());
        this.btnNonRecurTitle = ((String) in.readString());
        this.btnRecurImg = ((String) in.readString());
        this.btnNonRecurImg = ((String) in.readString());
        this.paymentModePriority = ((String) in.readString());
    }

    public String getBtnNonRecur() {
        return btnNonRecur;
    }

    public String getBtnNonRecurImg() {
        return btnNonRecurImg;
    }

    public Boolean getBtnNonRecurShow() {
        return btnNonRecurShow;
    }

    public String getBtnNonRecurSubtitle() {
        return btnNonRecurSubtitle;
    }

    public String getBtnNonRecurText() {
        return btnNonRecurText;
    }

    public String getBtnNonRecurTitle() {
        return btnNonRecurTitle;
    }

    public String getBtnRecur() {
        return btnRecur;
    }

    public String getBtnRecurImg() {
        return btnRecurImg;
    }

    public Boolean getBtnRecurShow() {
        return btnRecurShow;
    }

    public String getBtnRecurSubtitle() {
        return btnRecurSubtitle;
    }

    public String getBtnRecurText() {
        return btnRecurText;
    }

    public String getBtnRecurTitle() {
        return btnRecurTitle;
    }

    public String getPaymentModePriority() {
        return paymentModePriority;
    }

    public void setBtnNonRecur(String btnNonRecur) {
        this.btnNonRecur = btnNonRecur;
    }

    public void setBtnNonRecurImg(String btnNonRecurImg) {
        this.btnNonRecurImg = btnNonRecurImg;
    }

    public void setBtnNonRecurShow(Boolean btnNonRecurShow) {
        this.btnNonRecurShow = btnNonRecurShow;
    }

    public void setBtnNonRecurSubtitle(String btnNonRecurSubtitle) {
        this.btnNonRecurSubtitle = btnNonRecurSubtitle;
    }

    public void setBtnNonRecurText(String btnNonRecurText) {
        this.btnNonRecurText = btnNonRecurText;
    }

    public void setBtnNonRecurTitle(String btnNonRecurTitle) {
        this.btnNonRecurTitle = btnNonRecurTitle;
    }

    public void setBtnRecur(String btnRecur) {
        this.btnRecur = btnRecur;
    }

    public void setBtnRecurImg(String btnRecurImg) {
        this.btnRecurImg = btnRecurImg;
    }

    public void setBtnRecurShow(Boolean btnRecurShow) {
        this.btnRecurShow = btnRecurShow;
    }

    public void setBtnRecurSubtitle(String btnRecurSubtitle) {
        this.btnRecurSubtitle = btnRecurSubtitle;
    }

    public void setBtnRecurText(String btnRecurText) {
        this.btnRecurText = btnRecurText;
    }

    public void setBtnRecurTitle(String btnRecurTitle) {
        this.btnRecurTitle = btnRecurTitle;
    }

    public void setPaymentModePriority(String paymentModePriority) {
        this.paymentModePriority = paymentModePriority;
    }

    /**
     * Boolean flags are written as null 0, true 1, false 2. For example, btnRecurShow = false puts
     * byte 2 in sixth position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(btnRecurText);
        dest.writeString(btnRecurSubtitle);
        dest.writeString(btnNonRecurText);
        dest.writeByte((byte) (btnNonRecurShow == null ? 0 : btnNonRecurShow ? 1 : 2));
        dest.writeString(btnRecur);
        dest.writeByte((byte) (btnRecurShow == null ? 0 : btnRecurShow ? 1 : 2));
        dest.writeString(btnNonRecur);
        dest.writeString(btnNonRecurSubtitle);
        dest.writeString(btnRecurTitle);
        dest.writeString(btnNonRecurTitle);
        dest.writeString(btnRecurImg);
        dest.writeString(btnNonRecurImg);
        dest.writeString(paymentModePriority);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

}
