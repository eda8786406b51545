package com.evberen.ott.interfaces;

import android.os.Parcelable;

/**
 * Told when an active stream was ended from the active-streams screen. It travels in a Bundle
 * ("genericitem"), so it is Parcelable.
 */
public interface ActiveStreamEndListener extends Parcelable {

    void onSuccess(Object object);
}
