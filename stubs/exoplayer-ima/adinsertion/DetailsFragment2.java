// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: ImaUtil.ServerSideAdInsertionConfiguration,
// the settings a server-side ad insertion loader is built with. The stand-in inserts no ads, so it
// holds none.
package adinsertion;

public final class DetailsFragment2 {
}
