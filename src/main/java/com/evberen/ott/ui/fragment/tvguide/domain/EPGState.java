package com.evberen.ott.ui.fragment.tvguide.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ads.schedule.ScheduleWindow;

/**
 * Saved state of the EPG view: the view's own state plus the selected programme. The programme
 * is kept in memory only; a state rebuilt from a parcel has none, and the view then selects
 * afresh once its data is set again.
 */
public class EPGState extends View.BaseSavedState {

    public ScheduleWindow selectedEvent;

    public EPGState(Parcelable superState) {
        super(superState);
    }

    public EPGState(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<EPGState> CREATOR = new Parcelable.Creator<EPGState>() {
        @Override
        public EPGState createFromParcel(Parcel source) {
            return new EPGState(source);
        }

        @Override
        public EPGState[] newArray(int size) {
            return new EPGState[size];
        }
    };
}
