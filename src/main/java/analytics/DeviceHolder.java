package analytics;

import com.evberen.ottsdk.enums.Device;

/**
 * The device type the app runs as, kept for the analytics events (null until a screen stores it).
 */
public final class DeviceHolder {

    public static Device device;

    private DeviceHolder() {
    }
}
