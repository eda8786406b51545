package com.evberen.ottsdk.utils;

import com.evberen.ottsdk.model.Error;

/**
 * Told when the server reports that the session has expired.
 */
public interface SessionListener {
    void onSessionExpired(Error error);
}
