/*
 * Callback handed to the volume button's ClickDispatcher: it resets the feed's PlayerManager and
 * then returns the volume read after the reset as a boxed Float.
 */
package app.feed;

import app.player.PlayerManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RefreshPlayerAction extends Lambda implements Function0 {
    public final VideoFeedView this$0;

    public RefreshPlayerAction(VideoFeedView videoFeedView) {
        super(0);
        this.this$0 = videoFeedView;
    }

    @Override
    public final Object invoke() {
        ((PlayerManager) this.this$0.playerManager).reset();
        return Float.valueOf(((PlayerManager) this.this$0.playerManager).getVolume());
    }
}
