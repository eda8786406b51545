// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: the synthetic class javac adds to reach the extension's private
// constructors (ImaServerSideAdInsertionMediaSource$1); it carries nothing, callers pass null.
package adinsertion;

public final class AdInsertionOptions {
    private AdInsertionOptions() {
    }
}
