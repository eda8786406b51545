// Stand-in for Login with Amazon's User (com.amazon.identity.auth.device.api.authorization): the signed-in
// customer's profile. No sign-in service is built in, so no account is signed in and fetch reports an error,
// unless a test signs one in (signedIn, set only by code among the tests).
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Collections;
import java.util.Map;

public class User {
    /** The account signed in on the device: null (nobody) unless a test sets one. */
    public static User signedIn;

    private final Map<String, String> profile;

    public User(Map<String, String> profile) {
        this.profile = Collections.unmodifiableMap(profile);
    }

    public static void fetch(Context context, final Listener<User, AuthError> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn != null) {
                    listener.onSuccess(signedIn);
                } else {
                    listener.onError(new AuthError("No Amazon account is signed in"));
                }
            }
        });
    }

    public String getUserId() {
        return profile.get("user_id");
    }

    public String getUserName() {
        return profile.get("name");
    }

    public String getUserEmail() {
        return profile.get("email");
    }

    public String getUserPostalCode() {
        return profile.get("postal_code");
    }

    public Map<String, String> getUserInfo() {
        return profile;
    }
}
