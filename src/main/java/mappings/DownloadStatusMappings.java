package mappings;

import com.clevertap.android.sdk.network.DownloadedBitmap;

/**
 * The branch a downloaded bitmap's status takes, by the status's ordinal: 1 for SUCCESS (the bitmap
 * and its bytes are used), 0 for every other status.
 */
public final class DownloadStatusMappings {
    public static final int[] statusOrdinals = new int[DownloadedBitmap.Status.values().length];

    static {
        statusOrdinals[DownloadedBitmap.Status.SUCCESS.ordinal()] = 1;
    }
}
