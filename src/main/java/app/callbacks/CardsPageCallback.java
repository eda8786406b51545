/*
 * Appends a loaded page of cards to a TrailersAndMoreActivity's card list and moves its paging
 * cursor forward. It hides the pagination spinner and clears loading on both success and failure.
 * Unlike CardsLoadCallback, it does not copy the cursor into the selected row's section data.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;

import java.util.List;

import app.analytics3.LogcatLogger;

public class CardsPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final TrailersAndMoreActivity activity;

    public CardsPageCallback(TrailersAndMoreActivity trailersAndMoreActivity, int i) {
        this.activity = trailersAndMoreActivity;
    }

    @Override
    public void onFailure(Error error) {
        activity.paginationProgressBar.setVisibility(View.GONE);
        activity.loading = false;
        Toast.makeText(activity, "error : "+error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {

        // Cast without a check; a null list leaves cards and the cursor unchanged.
        List<Section.SectionData> data = (List<Section.SectionData>) response;

        activity.paginationProgressBar.setVisibility(View.GONE);
        activity.loading = false;
        // The size is taken before appending, so the notification covers only the new items: 20
        // cards plus two sections of 10 gives notifyItemRangeInserted(20, 20).
        int tempSize = activity.cards.size();

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {

                List<Card> cardList = data.get(i).getCards();
                LogcatLogger.debug(activity.logTag, "cardList :" + cardList.size());
                activity.cards.addAll(cardList);
                // Each section overwrites lastIndex and hasMoreData, so the last section's values
                // are kept.
                activity.lastIndex = data.get(i).getLastIndex();
                activity.hasMoreData = data.get(i).getHasMoreData();

            }

            // The appended cards are notified as inserted, so the list lays them out.
            if (activity.cards.size() > tempSize)
                activity.adapter.notifyItemRangeInserted(tempSize, activity.cards.size() - tempSize);
        }
    }
}
