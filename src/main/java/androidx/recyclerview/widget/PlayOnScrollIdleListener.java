package androidx.recyclerview.widget;

import app.feed.VideoFeedView;

/**
 * Scroll listener of the app (not of recyclerview).
 * kind 1: an inbox video feed (VideoFeedView) moves its player to the most visible playable item
 * once a scroll comes to rest.
 */
public final class PlayOnScrollIdleListener extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public PlayOnScrollIdleListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (kind) {
            case 1:
            default:
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((VideoFeedView) target).playMostVisibleItem();
                }
                break;
        }
    }
}
