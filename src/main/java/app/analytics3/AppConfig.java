package app.analytics3;

import android.os.Build;

import com.evberen.ottsdk.enums.Device;

import java.util.Locale;

/**
 * Build-wide settings: the device type the SDK is registered with, and the feature switches that
 * the splash screen turns on from the server's system features.
 */
public abstract class AppConfig {

    /** Amazon devices register as Fire TV, every other as Android TV. */
    public static final Device device = Build.MANUFACTURER != null
            && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("amazon") ? Device.FIRETV : Device.ANDROIDTV;

    /** The same device value under the names the SDK calls take. */
    public static final Device deviceType = device;
    public static final Device appKey = device;
    public static final Device apiKey = device;
    public static final Device deviceId = device;

    public static final boolean isAndroidTv = device != Device.FIRETV;

    public static boolean voiceSearchEnabled = true;
    public static boolean autoVoiceSearch = true;
    public static boolean showPhone = false;
    public static boolean newsClips = false;

    /** Set by the splash screen from the server's system features. */
    public static boolean mobileSupported = false;
    public static boolean userProfilesSupported = false;
    public static boolean passcodeEnabled = false;
    /** Build switch: sign-in by mobile number only (otherwise e-mail or mobile). */
    public static boolean mobileOnlySignIn = false;

    public static Device getDevice() {
        return device;
    }
}
