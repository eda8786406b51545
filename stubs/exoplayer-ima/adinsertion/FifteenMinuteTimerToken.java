// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: ImaServerSideAdInsertionMediaSource, a
// media source whose ads an IMA stream manager inserts; sessionKey keys its resources in the loader.
package adinsertion;

public class FifteenMinuteTimerToken {

    public final String sessionKey;
    public Object streamController;

    public FifteenMinuteTimerToken(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** The IMA stream manager the source plays with; null when it is released. */
    public void setStreamController(Object streamController) {
        this.streamController = streamController;
    }
}
