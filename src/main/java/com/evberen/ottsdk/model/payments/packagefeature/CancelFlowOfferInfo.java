/*
 * Holds the cancel-flow offer values that Gson reads from JSON and moves them across Android
 * Parcels. Each Boolean is packed into one byte (0 for null, 1 for true, 2 for false). The Integer
 * is written as a presence byte followed by the int, so null survives the round trip.
 * writeToParcel and the Parcel constructor must write and read these values in the same order.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelFlowOfferInfo implements Parcelable {


    @SerializedName("isEligibleForDiscount")
    @Expose
    private Boolean isEligibleForDiscount;
    @SerializedName("discountPackageId")
    @Expose
    private Integer discountPackageId;
    @SerializedName("isPopUpRedirection")
    @Expose
    private Boolean isPopUpRedirection;

    public final static Parcelable.Creator<CancelFlowOfferInfo> CREATOR = new Creator<CancelFlowOfferInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CancelFlowOfferInfo createFromParcel(Parcel in) {
            return new CancelFlowOfferInfo(in);
        }

        public CancelFlowOfferInfo[] newArray(int size) {
            return (new CancelFlowOfferInfo[size]);
        }

    }
            ;

    /**
     * Reads in the order writeToParcel wrote. A byte of 2, or any other non-zero value except 1,
     * decodes as false. For example, false is written as 2, and 2 == 1 is false, so false comes
     * back.
     */
    public CancelFlowOfferInfo(Parcel in) {
        byte isEligibleForDiscountVal = in.readByte();
        isEligibleForDiscount = isEligibleForDiscountVal == 0 ? null : (isEligibleForDiscountVal == 1);
        // This is a presence byte: 0 means no int follows, so the next readByte belongs to
        // isPopUpRedirection.
        if (in.readByte() == 0) {
            discountPackageId = null;
        } else {
            discountPackageId = in.readInt();
        }
        byte isPopUpRedirectionVal = in.readByte();
        isPopUpRedirection = isPopUpRedirectionVal == 0 ? null : (isPopUpRedirectionVal == 1);
    }

    public Integer getDiscountPackageId() {
        return discountPackageId;
    }

    public Boolean getIsEligibleForDiscount() {
        return isEligibleForDiscount;
    }

    /**
     * The accessor names drop the field's "is", but Gson maps by field, so the JSON key is still
     * isPopUpRedirection.
     */
    public Boolean getPopUpRedirection() {
        return isPopUpRedirection;
    }

    public void setDiscountPackageId(Integer discountPackageId) {
        this.discountPackageId = discountPackageId;
    }

    public void setIsEligibleForDiscount(Boolean isEligibleForDiscount) {
        this.isEligibleForDiscount = isEligibleForDiscount;
    }

    public void setPopUpRedirection(Boolean popUpRedirection) {
        isPopUpRedirection = popUpRedirection;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEligibleForDiscount == null ? 0 : isEligibleForDiscount ? 1 : 2));
        if (discountPackageId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(discountPackageId);
        }
        dest.writeByte((byte) (isPopUpRedirection == null ? 0 : isPopUpRedirection ? 1 : 2));
    }

    public int describeContents() {
        return 0;
    }
}
