// Stand-in for CleverTap's com.clevertap.android.sdk.AnalyticsManager (the CleverTap SDK is not
// served): pushes profile data onto the user's profile, which the app's stand-in analytics client
// (reporting.AnalyticsClient) keeps; nothing is sent.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.Map;

import reporting.AnalyticsClient;

public class AnalyticsManager {

    private final Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    public void pushProfile(Map profile) {
        AnalyticsClient.getInstance(context).pushProfile(profile);
    }
}
