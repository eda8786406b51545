package com.evberen.ottsdk.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's response envelope: {"status":true,"response":...} on success and
 * {"status":false,"error":{"code":..,"message":..}} on failure. Every reader returns an Error
 * model in place of the data when the body reports a failure or cannot be read, so callers check
 * for Error before casting. Models are made from the JSON with Gson.
 */
public class DataHelper {

    private static final String TAG = "DataHelper";

    private static DataHelper instance;

    private final Context context;

    private final Gson gson = new Gson();

    private DataHelper(Context context) {
        this.context = context;
    }

    public static synchronized DataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataHelper(context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null);
        }
        return instance;
    }

    /**
     * The whole body as a JSONObject, or an Error when it reports a failure or is not JSON.
     */
    public Object getJsonObjectFromResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Error error = errorOf(json);
            return error != null ? error : json;
        } catch (JSONException e) {
            return parseError(e);
        }
    }

    /**
     * The "response" object of the body. A missing or non-object "response" gives an empty
     * JSONObject.
     */
    public Object getResponseObject(String body) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            return envelope;
        }
        JSONObject response = ((JSONObject) envelope).optJSONObject("response");
        return response != null ? response : new JSONObject();
    }

    /**
     * The "response" array of the body. A missing or non-array "response" gives an empty
     * JSONArray.
     */
    public Object getResponseArrayObject(String body) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            return envelope;
        }
        JSONArray response = ((JSONObject) envelope).optJSONArray("response");
        return response != null ? response : new JSONArray();
    }

    /**
     * The "response" of an encrypted reply, decrypted with CipherUtils and read as a JSONObject.
     * The cipher text is either the "response" string itself or its "data" member; a "response"
     * that is already a plain object is returned as it is.
     */
    public Object getEncryptedResponseJsonData(String body) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            return envelope;
        }
        Object response = ((JSONObject) envelope).opt("response");
        String cipherText = null;
        if (response instanceof String) {
            cipherText = (String) response;
        } else if (response instanceof JSONObject) {
            Object data = ((JSONObject) response).opt("data");
            if (data instanceof String) {
                cipherText = (String) data;
            } else {
                return response;
            }
        }
        if (cipherText == null) {
            return new JSONObject();
        }
        String plain = CipherUtils.getobfuscatedData(cipherText, false, context);
        try {
            return new JSONObject(plain);
        } catch (JSONException e) {
            return parseError(e);
        }
    }

    /**
     * A Juspay process reply: the "response" object when the envelope has one, else the whole
     * body.
     */
    public Object getJuspayProcessResponseObject(String body) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            return envelope;
        }
        JSONObject response = ((JSONObject) envelope).optJSONObject("response");
        return response != null ? response : envelope;
    }

    /**
     * Gson model of the given class from a JSONObject; null for a null object. The result is
     * typed by the caller's target (a callback's payload type, a cast or a variable).
     */
    @SuppressWarnings("unchecked")
    public <T, R> R getDataFromJSONObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }
        return (R) gson.fromJson(jsonObject.toString(), clazz);
    }

    /**
     * One Gson model per array element, as a List typed by the caller's target; an empty list
     * for a null array.
     */
    @SuppressWarnings("unchecked")
    public <T, R> R getDataFromArray(JSONArray jsonArray, Class<T> clazz) {
        return (R) listOf(jsonArray, clazz);
    }

    private <T> List<T> listOf(JSONArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.opt(i);
            if (item == null || item == JSONObject.NULL) {
                continue;
            }
            list.add(gson.fromJson(item.toString(), clazz));
        }
        return list;
    }

    /**
     * Each array element as a string; an empty list for a null array.
     */
    public List<String> getDataFromStringArray(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * The JSON form of a request model, as Gson writes it.
     */
    public JSONObject getJSONObjectFromData(Object data) {
        try {
            return new JSONObject(gson.toJson(data));
        } catch (JSONException e) {
            OttLog.error(TAG, "cannot write request: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Reads the body and completes the callback: onFailure with the Error, or onSuccess with the
     * "response" made into the class (a list of it when "response" is an array).
     */
    @SuppressWarnings("unchecked")
    public <T, U> void getMediaResponseData(String body, MediaCatalogManager.MediaCatalogCallback<U> callback, Class<T> clazz) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            callback.onFailure((Error) envelope);
            return;
        }
        callback.onSuccess((U) modelOf(((JSONObject) envelope).opt("response"), clazz));
    }

    /**
     * The JSONObject made into the class and handed to the callback's onSuccess.
     */
    @SuppressWarnings("unchecked")
    public <T, U> void getMapDataFromJSONObject(JSONObject jsonObject, MediaCatalogManager.MediaCatalogCallback<U> callback, Class<T> clazz) {
        if (jsonObject == null) {
            callback.onFailure(new Error(0, "empty response"));
            return;
        }
        callback.onSuccess((U) gson.fromJson(jsonObject.toString(), clazz));
    }

    /**
     * Same as getMediaResponseData for user calls; a success without a "response" goes to
     * onEmptySuccess.
     */
    @SuppressWarnings("unchecked")
    public <T, U> void getUserResponseData(String body, UserManager.UserCallback<U> callback, Class<T> clazz) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            callback.onFailure((Error) envelope);
            return;
        }
        Object response = ((JSONObject) envelope).opt("response");
        if (response == null || response == JSONObject.NULL) {
            callback.onEmptySuccess();
            return;
        }
        callback.onSuccess((U) modelOf(response, clazz));
    }

    /**
     * Status calls: onFailure with the Error, else onSuccess with the "response" value as read
     * (JSONObject, JSONArray or plain value).
     */
    @SuppressWarnings("unchecked")
    public <U> void getStatusManagerResponseData(String body, ResponseType type, StatusManager.StatusCallback<U> callback) {
        Object envelope = getJsonObjectFromResponse(body);
        if (envelope instanceof Error) {
            callback.onFailure((Error) envelope);
            return;
        }
        OttLog.error(TAG, "status response : " + type);
        callback.onSuccess((U) ((JSONObject) envelope).opt("response"));
    }

    private <T> Object modelOf(Object response, Class<T> clazz) {
        if (response instanceof JSONArray) {
            return listOf((JSONArray) response, clazz);
        }
        if (response == null || response == JSONObject.NULL) {
            return null;
        }
        if (clazz == String.class) {
            return response.toString();
        }
        return gson.fromJson(response.toString(), clazz);
    }

    /**
     * The Error of a body whose "status" is false; null for a successful body.
     */
    private Error errorOf(JSONObject json) {
        if (!json.has("status") || json.optBoolean("status", true)) {
            return null;
        }
        JSONObject err = json.optJSONObject("error");
        if (err == null) {
            return new Error(0, json.optString("message", ""));
        }
        return gson.fromJson(err.toString(), Error.class);
    }

    private Error parseError(Exception e) {
        OttLog.error(TAG, "cannot read response: " + e.getMessage());
        return new Error(0, "Invalid response");
    }
}
