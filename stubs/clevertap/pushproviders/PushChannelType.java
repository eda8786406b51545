// Stand-in for CleverTap's com.clevertap.android.sdk.pushnotification.PushConstants.PushType (the
// CleverTap SDK is not served), under the name the tree calls: the push services a token can come
// from (the app uses Firebase Cloud Messaging only), each with the preference key of its token.
package pushproviders;

public enum PushChannelType {
    FCM("fcm", "fcm_token");

    private final String type;
    private final String tokenPrefKey;

    PushChannelType(String type, String tokenPrefKey) {
        this.type = type;
        this.tokenPrefKey = tokenPrefKey;
    }

    public String getTokenPrefKey() {
        return tokenPrefKey;
    }

    @Override
    public String toString() {
        return " [PushType:" + type + "] ";
    }
}
