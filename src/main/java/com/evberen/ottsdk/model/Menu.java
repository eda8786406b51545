/*
 * Represents one menu entry from JSON, with its target, images, login-required value, a nested
 * SubMenu list and a Params map, and carries it across Android components as a Parcelable. Menu
 * parcels its own fields directly in a fixed order. SubMenu and Params each parcel themselves as a
 * single Gson JSON string and rebuild from it with a fresh Gson instance. The Parcel constructor
 * and readFromParcel read the same sequence that writeToParcel writes, so all three must change
 * together.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Menu implements Parcelable {

    @SerializedName("menuType")
    @Expose
    private String menuType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("subMenus")
    @Expose
    private List<SubMenu> subMenus = null;
    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("isClickable")
    @Expose
    private Boolean isClickable;
    @SerializedName("targetPath")
    @Expose
    private String targetPath;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("targetType")
    @Expose
    private String targetType;
    /**
     * Held as a String, not a Boolean, so the JSON text is kept as received and parcelled with
     * writeString.
     */
    @SerializedName("isLoginRequired")
    @Expose
    private String isLoginRequired;
    @SerializedName("params")
    @Expose
    private Params params;
    @SerializedName("geoRuleId")
    @Expose
    private Integer geoRuleId;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("clevertapContentType")
    @Expose
    private String clevertapContentType;
    /**
     * Primitive, so it is 0 when the JSON omits it; it is also the first value in the parcel
     * layout.
     */
    @SerializedName("networkId")
    @Expose
    private int networkId;
    @SerializedName("iconImagePath")
    @Expose
    private String iconImagePath;

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    public String getClevertapContentType() {
        return clevertapContentType;
    }

    /**
     * Reads the same field as getIsClickable; both getters and both setters use isClickable, which
     * may be null.
     */
    public Boolean getClickable() {
        return isClickable;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Integer getGeoRuleId() {
        return geoRuleId;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsClickable() {
        return isClickable;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getMenuType() {
        return menuType;
    }

    public int getNetworkId() {
        return networkId;
    }

    public Params getParams() {
        return params;
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Refills this menu in place with the same sequence as Menu(Parcel); a layout change must be
     * made here, in the constructor and in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        networkId = in.readInt();
        menuType = in.readString();
        description = in.readString();
        code = in.readString();
        // Starts from a new list, so a subMenus list written as null comes back as an empty list.
        subMenus = new ArrayList<SubMenu>();
        in.readList(subMenus, SubMenu.class.getClassLoader());
        displayText = in.readString();
        isClickable = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        targetPath = in.readString();
        imageUrl = in.readString();
        targetType = in.readString();
        params = in.readParcelable(Params.class.getClassLoader());
        geoRuleId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        iconUrl = in.readString();
        clevertapContentType = in.readString();
        iconImagePath = in.readString();
        isLoginRequired = in.readString();
    }

    public void setClevertapContentType(String clevertapContentType) {
        this.clevertapContentType = clevertapContentType;
    }

    public void setClickable(Boolean clickable) {
        isClickable = clickable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setGeoRuleId(Integer geoRuleId) {
        this.geoRuleId = geoRuleId;
    }

    public void setIconImagePath(String iconImagePath) {
        this.iconImagePath = iconImagePath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsClickable(Boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setSubMenus(List<SubMenu> subMenus) {
        this.subMenus = subMenus;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * networkId goes first as a raw int, then the other fields follow in declaration order, except
     * isLoginRequired, which moves to the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(networkId);
        dest.writeString(menuType);
        dest.writeString(description);
        dest.writeString(code);
        // Each SubMenu goes through writeValue with its class name, and then its own writeToParcel
        // adds its JSON string.
        dest.writeList(subMenus);
        dest.writeString(displayText);
        dest.writeValue(isClickable);
        dest.writeString(targetPath);
        dest.writeString(imageUrl);
        dest.writeString(targetType);
        // writeParcelable stores the Params class name, or a null marker when params is null, in
        // which case readParcelable returns null without calling Params.CREATOR.
        dest.writeParcelable(params, flags);
        dest.writeValue(geoRuleId);
        dest.writeString(iconUrl);
        dest.writeString(clevertapContentType);
        dest.writeString(iconImagePath);
        dest.writeString(isLoginRequired);
    }

    /**
     * The class loaders given for SubMenu and Params let the class names stored by writeList and
     * writeParcelable resolve.
     */
    public Menu(Parcel in) {
        networkId = in.readInt();
        menuType = in.readString();
        description = in.readString();
        code = in.readString();
        subMenus = new ArrayList<SubMenu>();
        in.readList(subMenus, SubMenu.class.getClassLoader());
        displayText = in.readString();
        isClickable = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        targetPath = in.readString();
        imageUrl = in.readString();
        targetType = in.readString();
        params = in.readParcelable(Params.class.getClassLoader());
        geoRuleId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        iconUrl = in.readString();
        clevertapContentType = in.readString();
        iconImagePath = in.readString();
        isLoginRequired = in.readString();
    }

    public Menu() {
    }

    /**
     * One entry under a menu: what it shows and where it leads. Parcelled as its Gson JSON.
     */
    public static class SubMenu implements Parcelable {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("displayText")
        @Expose
        private String displayText;
        @SerializedName("targetPath")
        @Expose
        private String targetPath;

        public String getCode() {
            return code;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getTargetPath() {
            return targetPath;
        }

        /**
         * The reader expects exactly one string holding SubMenu JSON, as writeToParcel writes it;
         * Gson sets the three fields directly, since the class has no setters.
         */
        public static final Parcelable.Creator<SubMenu> CREATOR = new Parcelable.Creator<SubMenu>() {
            @Override
            public SubMenu createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), SubMenu.class);
            }

            @Override
            public SubMenu[] newArray(int size) {
                return new SubMenu[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gson leaves out the static CREATOR and, by default, null fields; for example code
            // "home", displayText "Home" and a null targetPath produce
            // {"code":"home","displayText":"Home"}.
            dest.writeString(new Gson().toJson(this));
        }
    }

    /**
     * The menu's extra key/value parameters as sent. Parcelled as its Gson JSON.
     */
    public static class Params implements Parcelable {

        /**
         * Both keys and values are Strings; the JSON object under "values" maps onto it directly.
         */
        @SerializedName("values")
        @Expose
        private java.util.Map<String, String> values;

        public java.util.Map<String, String> getValues() {
            return values;
        }

        public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                // A fresh Gson parses the string that writeToParcel wrote; a parcel holding
                // {"values":{"a":"1"}} yields a Params whose map has the single entry a to 1.
                return new Gson().fromJson(in.readString(), Params.class);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serializes the whole object, so the map travels nested under the "values" key as one
            // string, not as separate parcel entries.
            dest.writeString(new Gson().toJson(this));
        }
    }
}
