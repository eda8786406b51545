// Stand-in for CleverTap's com.clevertap.android.sdk.inbox.CTInboxActivity (the CleverTap SDK is
// not served): the inbox screen itself is not rebuilt; k is the orientation the inbox was opened in
// (android.content.res.Configuration: 1 portrait, 2 landscape), which the feed views read.
package com.clevertap.android.sdk.inbox;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class CTInboxActivity extends Activity {
    public static int k = Configuration.ORIENTATION_UNDEFINED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k = getResources().getConfiguration().orientation;
    }
}
