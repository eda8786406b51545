/*
 * Models one package entry from server JSON: id, duration code, list and sale prices, a currency
 * symbol and a free-form features object, all read and written by Gson. Because features is a Gson
 * JsonObject, Java serialization is done by hand. serialPersistentFields fixes the stream layout,
 * writeObject stores features as its JSON text, and readObject parses that text back; every other
 * field passes through unchanged. Within this package the name Package means this class, not
 * java.lang.Package.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * Gson model of the "Package" data the server sends; field names are the JSON keys.
 */
public class Package implements Serializable {
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    @SerializedName("durationCode")
    @Expose
    private String durationCode;

    /**
     * Kept as a raw JsonObject, so any set of keys is accepted without a model class; reading a
     * key means using the JsonObject API.
     */
    @SerializedName("features")
    @Expose
    private JsonObject features;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("listPrice")
    @Expose
    private Integer listPrice;

    @SerializedName("salePrice")
    @Expose
    private Integer salePrice;

    /**
     * Fixes the serialized form, with features listed as String, not JsonObject. These names must
     * match the strings used in writeObject and readObject; a name used there but missing here
     * makes put or get throw IllegalArgumentException.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("attributes", Attributes.class),
            new ObjectStreamField("durationCode", String.class),
            new ObjectStreamField("features", String.class),
            new ObjectStreamField("id", String.class),
            new ObjectStreamField("listPrice", Integer.class),
            new ObjectStreamField("salePrice", Integer.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("attributes", attributes);
        fields.put("durationCode", durationCode);
        // Example: features {"hd":true} is stored as the text {"hd":true}. A null features stays
        // null rather than becoming the text "null".
        fields.put("features", features == null ? null : features.toString());
        fields.put("id", id);
        fields.put("listPrice", listPrice);
        fields.put("salePrice", salePrice);
        // Writes all the buffered values at once, so every put must come before this call.
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must run once before any get. A name with no value in the stream returns the default
        // given, which here is null.
        ObjectInputStream.GetField fields = in.readFields();
        attributes = (Attributes) fields.get("attributes", null);
        durationCode = (String) fields.get("durationCode", null);
        String featuresJson = (String) fields.get("features", null);
        // Rebuilds the JsonObject from the stored text; text that does not parse to a JSON object
        // makes the whole read fail with an exception.
        features = featuresJson == null ? null : new JsonParser().parse(featuresJson).getAsJsonObject();
        id = (String) fields.get("id", null);
        listPrice = (Integer) fields.get("listPrice", null);
        salePrice = (Integer) fields.get("salePrice", null);
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getDurationCode() {
        return durationCode;
    }

    public void setDurationCode(String durationCode) {
        this.durationCode = durationCode;
    }

    public JsonObject getFeatures() {
        return features;
    }

    public void setFeatures(JsonObject features) {
        this.features = features;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getListPrice() {
        return listPrice;
    }

    public void setListPrice(Integer listPrice) {
        this.listPrice = listPrice;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public static class Attributes implements Serializable {
        @SerializedName("currencySymbol")
        @Expose
        private CurrencySymbol currencySymbol;

        public CurrencySymbol getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(CurrencySymbol currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public static class CurrencySymbol implements Serializable {
            @SerializedName("value")
            @Expose
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
