package androidx.recyclerview.widget;

import app.feed.VideoFeedView;

/**
 * Scroll listener of the app (not of recyclerview), kept under the name its caller uses.
 * kind 1: an inbox video feed (VideoFeedView) moves its player to the most visible playable item
 * once a scroll comes to rest.
 */
public final class m_2 extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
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
