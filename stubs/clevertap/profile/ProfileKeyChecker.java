// Stand-in for CleverTap's com.clevertap.android.sdk.login.IdentityRepo (the CleverTap SDK is not
// served), under the name the tree calls: the profile keys that identify a user.
package profile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProfileKeyChecker {

    private final Set<String> identityKeys;

    public ProfileKeyChecker(String... identityKeys) {
        this.identityKeys = new HashSet<>(Arrays.asList(identityKeys));
    }

    public boolean isProfileKey(String key) {
        return identityKeys.contains(key);
    }
}
