package app.analytics3;

import com.evberen.ottsdk.enums.Device;

import java.util.HashMap;

public class SessionManager {

    public static SessionManager instance;

    public SessionManager() {
        new HashMap<>();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Returns null for unlisted device types. The set-top box name here is "Stbbox", while
     * CategoryAdapter uses "stbbox".
     */
    public static String getPlatformName() {
        String platformName = null;
        if (PasscodeFragment.deviceType == Device.FIRETV) {
            platformName = "FireTV";
        } else if (PasscodeFragment.deviceType == Device.ANDROIDTV) {
            platformName = "AndroidTV";
        } else if (PasscodeFragment.deviceType == Device.PATCHWALLTV) {
            platformName = "PatchWallTv";
        } else if (PasscodeFragment.deviceType == Device.STBBOX) {
            platformName = "Stbbox";
        }

        return platformName;
    }
}
