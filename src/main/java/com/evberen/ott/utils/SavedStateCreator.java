/*
 * Rebuilds CirclePageIndicator.SavedState objects from a Parcel and allocates typed arrays of them
 * for the platform's restore path.
 */
package com.evberen.ott.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            return new CirclePageIndicator.SavedState(source, null);
        }

        @Override
        public Object[] newArray(int size) {
            return new CirclePageIndicator.SavedState[size];
        }

    }
