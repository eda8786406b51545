// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: ImaServerSideAdInsertionMediaSource.StreamPlayer,
// the IMA stream player over the ExoPlayer instance: its callbacks, the stream it was asked to load
// and the ads it plays.
package adinsertion;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter {

    public final List<Object> callbacks = new ArrayList<>();
    public Object pendingRequest;
    public ImmutableMap<Object, Object> items = ImmutableMap.of();
    public Object currentSource;
    public Object activeSession;
}
