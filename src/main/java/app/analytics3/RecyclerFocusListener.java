/*
 * Handles clicks and focus changes for items of an IRecyclerView. A focus change posts messages to
 * the list's handler according to pendingKey, scales the focused view, scrolls the list by
 * scrollStrategy and reports the item to onItemListener. Losing focus restores the normal scale.
 */
package app.analytics3;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.utils.IRecyclerView;

public class RecyclerFocusListener implements View.OnClickListener, View.OnFocusChangeListener {

    public final IRecyclerView recyclerView;
    public RecyclerFocusListener(IRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Focus arriving with no pending key sends message 110 at once. Focus leaving with a key
        // pending drops any queued 111 and queues a new one 100 ms later, so quick focus hops
        // leave a single 111 pending.
        if (hasFocus && !recyclerView.pendingKey) {
            recyclerView.handler.sendEmptyMessage(110);
        } else if (!hasFocus && recyclerView.pendingKey) {
            recyclerView.handler.removeMessages(111);
            recyclerView.handler.sendEmptyMessageDelayed(111, 100);
        }

        if (view != null) {
            if (hasFocus) {
                // scaleType 0 leaves the size unchanged, 2 grows the view to 105 percent, and any
                // other value grows it to 110 percent, over 250 ms.
                if (recyclerView.scaleType != 0) {
                    if (recyclerView.scaleType == 2) {
                        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250).start();
                    } else {
                        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(250).start();
                    }
                }

                if (recyclerView.scrollStrategy != 10) {
                    if (recyclerView.scrollStrategy == 11) {
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            // only horizontal lists are scrolled here
                            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == 0) {
                                // Scrolls the horizontal list so the focused item ends about 300
                                // pixels from the left edge. A vertical LinearLayoutManager gets
                                // no scroll under this strategy.
                                recyclerView.smoothScrollBy(Math.round(view.getX()) - 300, Math.round(view.getY()));
                            }
                        } else {
                            recyclerView.smoothScrollBy(Math.round(view.getX()), Math.round(view.getY()) - 150);
                        }
                    } else if (recyclerView.scrollStrategy == 12) {

                        // Only items closer than 250 pixels to the top are moved, and they end 150
                        // pixels from the top; a y of 100 gives a dy of -50.
                        if (Math.round(view.getY()) < 250) {
                            recyclerView.smoothScrollBy(Math.round(view.getX()), Math.round(view.getY()) - 150);
                        }
                    }
                }

                if (recyclerView.onItemListener != null) {
                    recyclerView.onItemListener.onItemFocused(recyclerView, view, recyclerView.getChildLayoutPosition(view), recyclerView.scrollDirection);
                }
            } else {
                // Unfocusing resets the scale to 1.0 whatever the scaleType.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250).start();

                if (recyclerView.onItemListener != null) {
                    recyclerView.onItemListener.onItemUnfocused(recyclerView, view, recyclerView.getChildLayoutPosition(view));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (recyclerView.onItemListener != null) {
            recyclerView.onItemListener.onItemClick(recyclerView, view, recyclerView.getChildLayoutPosition(view));
        }
    }
}
