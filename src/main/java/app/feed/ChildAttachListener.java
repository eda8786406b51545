/*
 * Watches children attaching to the feed list. When an attached view's tag is the playable holder
 * that the owning VideoFeedView has already selected, the listener stops that item and picks the
 * most visible item again. Any other child is ignored, and detaching only checks its argument.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ui.MessageViewHolder;

import checks.ParamChecks;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final VideoFeedView this$0;

    public ChildAttachListener(VideoFeedView videoFeedView) {
        this.this$0 = videoFeedView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        ParamChecks.checkNotNullParameter(view, "view");
        Object tag = view.getTag();
        MessageViewHolder messageViewHolder = tag instanceof MessageViewHolder ? (MessageViewHolder) tag : null;
        if (messageViewHolder != null && messageViewHolder.playable && ParamChecks.areEqual((Object) this.this$0.selectedItem, (Object) messageViewHolder)) {
            this.this$0.stopCurrentItem();
            this.this$0.playMostVisibleItem();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        ParamChecks.checkNotNullParameter(view, "view");
    }
}
