// Stand-in for CleverTap's com.clevertap.android.sdk.CleverTapAPI (the CleverTap SDK is not served):
// only the static credential change the app calls; it keeps the account id and token for the
// instance configs made afterwards. No events are sent anywhere.
package com.clevertap.android.sdk;

public class CleverTapAPI {
    private static String accountId;
    private static String accountToken;

    public static synchronized void changeCredentials(String accountId, String accountToken) {
        CleverTapAPI.accountId = accountId;
        CleverTapAPI.accountToken = accountToken;
    }

    public static synchronized String getAccountId() {
        return accountId;
    }

    public static synchronized String getAccountToken() {
        return accountToken;
    }
}
