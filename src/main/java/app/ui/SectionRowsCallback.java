/*
 * Applies a batch of section responses to a SectionFragment's rows. It walks the fragment's map
 * from section code to row position, pairing entries with responses by iteration order. A response
 * is consumed only when the row at that position carries the same code. Non-empty card lists
 * replace the row with a freshly built ListRow, except single-card responses while the fragment
 * has a video. An empty "user_favourites" response removes that row once. Success and failure both
 * clear the background first.
 */
package app.ui;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Section;

import java.util.List;
import java.util.Map;

import app.home.ImageRequestBuilder;
import app.analytics3.LogcatLogger;
import app.analytics3.ResultCallback;
import rows.CarouselItem;

@SuppressWarnings("unchecked")
public class SectionRowsCallback implements ResultCallback {
    public final SectionFragment fragment;

    public SectionRowsCallback(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The background is reset before any row work, on success and failure alike.
        fragment.applyBackground(false);
        List<Section.SectionData> responseList = (List<Section.SectionData>) result;
        if(responseList != null && !responseList.isEmpty()) {
            // Index into the response list. It advances only when a map entry matches its row and
            // the response at j is non-null. This keeps responses aligned with map entries in
            // iteration order.
            int j = 0;
            for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) fragment.sectionIndexMap).entrySet()) {
                int value = entry.getValue();
                LogcatLogger.logDebug("mContentHeaderCode", entry.getKey());
                // Positions past the end of rowItems are skipped without consuming a response.
                if (value < fragment.rowItems.size()) {
                    CarouselItem carouselItem = ((CarouselItem) fragment.rowItems.get(value));
                    HeaderItemWithControls headerItem = carouselItem.headerItem;
                    // A fresh leanback header carrying the same header text, used for the
                    // replacement row.
                    androidx.leanback.widget.HeaderItem section = new androidx.leanback.widget.HeaderItem(headerItem.header);
                    if (entry.getKey().equals(((CarouselItem) fragment.rowItems.get(value)).headerItem.code)) {
                        if (responseList.get(j) != null) {
                            LogcatLogger.logDebug("mContentHeaderCode", ((CarouselItem) fragment.rowItems.get(value)).headerItem.code + "  code");
                            CarouselItem carouselItemChanged = new CarouselItem("section", headerItem, responseList.get(j).getCards());
                            if (!responseList.get(j).getCards().isEmpty()) {
                                if (responseList.get(j).getCards().size() == 1 && fragment.hasVideo) {
                                    // The row is left as it is and the response index advances
                                    j++;
                                    continue;
                                } else {
                                    // Any adapter entry found by indexOf(value) is removed before
                                    // the row at position value is replaced.
                                    int index = fragment.rowsAdapter.indexOf(value);
                                    if (index >= 0) {
                                        fragment.rowsAdapter.removeItems(index, 1);
                                            }
                                    fragment.rowsAdapter.replace(value, new androidx.leanback.widget.ListRow(headerItem.item, section
                                            , new ImageRequestBuilder(fragment.getActivity()).setItem(carouselItemChanged).build(true, headerItem.controls, headerItem.extras)));
                                }
                            } else {
                                // Only an empty "user_favourites" response removes its row, and
                                // only while hasVideo is false. Setting hasVideo then stops a
                                // second removal. Because value is an int, rowItems.remove removes
                                // by position.
                                if (entry.getKey().equalsIgnoreCase("user_favourites") && !fragment.hasVideo) {
                                    fragment.rowsAdapter.removeItems(value, 1);
                                    fragment.rowItems.remove(value);
                                    fragment.hasVideo = true;
                                }
                            }
                            j++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // On failure the rows are left unchanged. The call is only logged after the background is
        // reset.
        fragment.applyBackground(false);
        LogcatLogger.logDebug(fragment.logTag, "on failure");
    }
}
