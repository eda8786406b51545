// Stand-in for CleverTap's com.clevertap.android.sdk.CleverTapInstanceConfig (the CleverTap SDK is
// not served), with the members the tree calls under their shrunk names: a is the account id,
// q the logger, d() returns the logger and b(tag) builds the account-scoped log tag.
package com.clevertap.android.sdk;

import app.worker.DebugLog;

public class CleverTapInstanceConfig {
    public final String a;
    public final DebugLog q;

    public CleverTapInstanceConfig(String accountId) {
        this.a = accountId;
        this.q = DebugLog.get();
    }

    public DebugLog d() {
        return q;
    }

    public String b(String tag) {
        return "[" + (tag != null ? ":" + tag : "") + ":" + a + "]";
    }
}
