// Stand-in for ExoPlayer's RTSP extension (com.google.android.exoplayer2:exoplayer-rtsp:2.19.1, not served
// here): only the two exceptions the app's RTSP client raises.
package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    /** An RTSP request failed. */
    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) {
            super(message);
        }

        public RtspPlaybackException(Throwable cause) {
            super(cause);
        }

        public RtspPlaybackException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The server refused the UDP transport. */
    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) {
            super(message);
        }
    }
}
