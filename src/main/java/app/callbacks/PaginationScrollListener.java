/*
 * Loads the next page of cards in a TrailersAndMoreActivity when scrolling brings the last
 * completely visible item within visibleThreshold of the item count. The loading flag and
 * previousTotal act as a latch: after a request it stays shut until the item count grows past the
 * remembered total, and a shrinking count resets it. Requests go to the media catalog manager with
 * the activity's target path, section code, lastIndex and pageSize, and the result goes to a
 * CardsLoadCallback.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.TrailersAndMoreActivity;

import app.analytics3.OttApi;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public RecyclerView.LayoutManager layoutManager;
    /**
     * How many items from the end the last visible item may be before the next page is requested.
     */
    int visibleThreshold = 2;
    public int pageCount = 0, previousTotal = 0;
    /**
     * Starts true, so the first scroll only records the starting item count.
     */
    public boolean loading = true;
    public final TrailersAndMoreActivity activity;

    public PaginationScrollListener(TrailersAndMoreActivity mainActivity, LinearLayoutManager linearLayoutManager){
        this.activity = mainActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Despite its name, this holds the layout manager's total item count, not the number of
        // visible items.
        int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
        layoutManager = recyclerView.getLayoutManager();
        int lastVisibleItem;

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
        else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
        else {
            // Any other layout manager is treated as position 0, so a load fires only once the
            // total count is at most visibleThreshold.
            lastVisibleItem = 0;
        }

        // When the list shrinks, the counters reset; an empty list also re-arms the latch, so the
        // next fill is handled as a fresh start.
        if (visibleItemCount < previousTotal) {
            this.pageCount = 0;
            this.previousTotal = visibleItemCount;
            if (visibleItemCount == 0) {
                this.loading = true;
            }
        }
        // New items have arrived since the last request, so the latch opens: previousTotal 20 with
        // a count of 30 sets previousTotal to 30.
        if (loading && (visibleItemCount > previousTotal)) {
            loading = false;
            previousTotal = visibleItemCount;
        }
        // With a count of 30 and a threshold of 2, a last fully visible position of 28 or more
        // asks for the next page.
        if (!loading && (lastVisibleItem + visibleThreshold) >= visibleItemCount) {
            pageCount++;

            if (activity.hasMoreData) {
                activity.paginationProgressBar.setVisibility(View.VISIBLE);
                activity.loading = true;
                OttApi.getMediaCatalogManager().getPageSectionContent(activity.targetPath, activity.sectionCode,
                        activity.lastIndex, activity.pageSize, null, null, new CardsLoadCallback(activity));

                // Moves focus to the item at lastIndex minus pageSize, for example 40 - 20 = 20,
                // but only when a view holder is bound at that position.
                int index = activity.lastIndex - activity.pageSize;

                if (activity.detailsRecyclerView.findViewHolderForAdapterPosition(index) != null)
                    activity.detailsRecyclerView.findViewHolderForAdapterPosition(index).itemView.requestFocus();
            }
            // The latch closes even when hasMoreData is false, so no further request fires until
            // the item count grows.
            loading = true;
        }

    }
}
