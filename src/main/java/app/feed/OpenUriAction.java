/*
 * Three-argument callback that VideoFeedView.playMostVisibleItem uses to start media: it unpacks a
 * URI and two flags, requires a non-null URI, and hands them with the feed's context to
 * PlayerManager.playUri. It always returns null.
 */
package app.feed;

import android.content.Context;

import app.player.PlayerManager;

import checks.ParamChecks;

import functions.TernaryFunction;

import playback.PlayerApi;

import kotlin.jvm.internal.Lambda;

public final class OpenUriAction extends Lambda implements TernaryFunction {
    public final VideoFeedView this$0;

    public OpenUriAction(VideoFeedView videoFeedView) {
        super(3);
        this.this$0 = videoFeedView;
    }

    @Override
    public Object apply(Object p1, Object p2, Object p3) {
        // The casts throw if the first argument is not a String, or if either flag is not a
        // non-null Boolean.
        String uri = (String) p1;
        boolean autoPlay = (Boolean) p2;
        boolean force = (Boolean) p3;
        ParamChecks.checkNotNullParameter(uri, "uri");
        PlayerApi playerManager = this.this$0.playerManager;
        Context context = this.this$0.getContext();
        ParamChecks.checkNotNullExpressionValue(context, "context");
        ((PlayerManager) playerManager).playUri(context, uri, autoPlay, force);
        return null;
    }
}
