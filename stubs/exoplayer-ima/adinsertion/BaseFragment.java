// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: ImaServerSideAdInsertionMediaSource.AdsLoader.State,
// the ad playback states of a released loader by ads id, to restore a new loader from.
package adinsertion;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.common.collect.ImmutableMap;

public final class BaseFragment {

    public final ImmutableMap<String, AdPlaybackState> adStates;

    public BaseFragment(ImmutableMap<String, AdPlaybackState> adStates) {
        this.adStates = adStates;
    }
}
