package playerutil;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

/**
 * Player helpers for stream set-up.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The UUID of a DRM scheme given by name ("widevine", "playready", "clearkey") or as a UUID
     * string; any other value is refused with a ParserException.
     */
    public static UUID parseDrmSchemeUuid(String drmScheme) throws ParserException {
        UUID uuid = Util.getDrmUuid(drmScheme);
        if (uuid == null) {
            throw ParserException.createForMalformedManifest("Unsupported drm type: " + drmScheme, null);
        }
        return uuid;
    }
}
