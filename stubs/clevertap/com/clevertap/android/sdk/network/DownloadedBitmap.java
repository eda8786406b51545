// Stand-in for CleverTap's com.clevertap.android.sdk.network.DownloadedBitmap (the CleverTap SDK is not
// served): the outcome of one image download, the bitmap and its bytes when it succeeded.
package com.clevertap.android.sdk.network;

import android.graphics.Bitmap;

public final class DownloadedBitmap {
    public enum Status {
        NO_NETWORK,
        INIT_ERROR,
        DOWNLOAD_FAILED,
        NO_IMAGE,
        SIZE_LIMIT_EXCEEDED,
        SUCCESS
    }

    public final Bitmap bitmap;
    public final Status status;
    public final long downloadTime;
    public final byte[] bytes;

    public DownloadedBitmap(Bitmap bitmap, Status status, long downloadTime, byte[] bytes) {
        this.bitmap = bitmap;
        this.status = status;
        this.downloadTime = downloadTime;
        this.bytes = bytes;
    }
}
