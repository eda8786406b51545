package com.evberen.ott.interfaces;

/**
 * Told by the playback overlay whether the content is a recording, which decides whether seeking
 * forward is allowed.
 */
public interface GetForwardEnableListener {

    void onForwardEnable(boolean isRecorded);

    /** Repeats the last known state. */
    default void update(boolean isRecorded) {
        onForwardEnable(isRecorded);
    }
}
