package com.evberen.ottsdk.managers.Status;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;

/**
 * Operations of StatusManager; StatusManagerImp implements them and OttSDK creates it.
 */
public interface StatusManager {

    /**
     * Result of an asynchronous call: onSuccess with the decoded body, or onFailure with the error.
     */
    interface StatusCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }

    void generateSession(final StatusCallback<SessionInfo> statusCallback);
}
