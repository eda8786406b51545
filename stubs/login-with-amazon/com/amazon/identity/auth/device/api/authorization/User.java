// Stand-in for Login with Amazon's User (com.amazon.identity.auth.device.api.authorization): the signed-in
// customer's profile. No sign-in service is built in, so no account is ever signed in: fetch reports an error.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Collections;
import java.util.Map;

public class User {
    private final Map<String, String> profile;

    public User(Map<String, String> profile) {
        this.profile = Collections.unmodifiableMap(profile);
    }

    public static void fetch(Context context, final Listener<User, AuthError> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AuthError("No Amazon account is signed in"));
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
