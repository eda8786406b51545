/*
 * Carries a numeric code, a message and optional details. The fields are filled either by Gson
 * from a response or through the two-argument constructor. code is an Integer, so a missing code
 * stays null rather than becoming 0.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "error" object of a failed response ({"status":false,"error":{"code":..,"message":..,
 * "details":{..}}}), also built locally for transport and connectivity failures.
 */
public class Error implements Serializable {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("details")
    @Expose
    private ErrorDetails details;

    /**
     * Gson calls this no-argument constructor when it builds an Error from JSON.
     */
    public Error() {
    }

    public Error(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorDetails getDetails() {
        return details;
    }

    public void setDetails(ErrorDetails details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // Leaves details out of the text. For example, new Error(null, "x") prints as
        // Error{code=null, message='x'}.
        return "Error{code=" + code + ", message='" + message + "'}";
    }
}
