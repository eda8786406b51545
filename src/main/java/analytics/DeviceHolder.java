package analytics;

import com.evberen.ottsdk.enums.Device;

/**
 * The device type the app runs as, kept for the analytics events; set once the SDK is set up.
 */
public final class DeviceHolder {

    public static Device device;

    private DeviceHolder() {
    }
}
