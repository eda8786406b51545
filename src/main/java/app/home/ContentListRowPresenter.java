/*
 * Row presenter that, after the standard binding, chooses which item of the row starts selected. A
 * row headed "Today" in any letter case selects its last item. Any other row runs a halving search
 * over its Card items' start times to land near the one formatted as 18:00.
 */
package app.home;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ottsdk.model.Card;

import java.text.SimpleDateFormat;
import java.util.Date;

import text.StringUtils2;

public class ContentListRowPresenter extends ListRowPresenter {
    public ContentListRowPresenter() {
        // The argument is ListRowPresenter's focus zoom factor for items in the row.
        super(2);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        ListRowPresenter.ViewHolder lh = (ListRowPresenter.ViewHolder)viewHolder;
        ListRow row = (ListRow) item;
        StringUtils2.appendAndLog(StringUtils2.newBuilder("header name "), row.getHeaderItem().getName(), "ContentListRowPresenter");

        if(lh.getGridView() != null){
            if(!row.getHeaderItem().getName().equalsIgnoreCase("Today")) {
                HorizontalGridView horizontalGridView = lh.getGridView();
                ObjectAdapter adapter = row.getAdapter();
                int startPos = 0;
                int endPos = adapter.size() - 1;
                // The search keeps startPos and endPos as bounds and moves selectPos to their
                // midpoint. With nine items it starts at 4; if item 4 is after 18:00 it moves to
                // (4+0)/2 = 2 with end 4, and if item 2 is earlier it moves to (4+2)/2 = 3 with
                // start 2.
                int selectPos = (startPos + endPos)/2;
                boolean scrolledToPos = false;
                int testScrollPosition = selectPos;
                // Binary search for the item starting at 18:00
                while (adapter.size() > 0) {

                    Object currentObject = adapter.get(selectPos);
                    if(currentObject instanceof Card) {
                        if (((Card) currentObject).getTarget() != null && ((Card) currentObject).getTarget().getPageAttributes() != null && ((Card) currentObject).getTarget().getPageAttributes().getStartTime() != null) {
                            // The start time is parsed as epoch milliseconds and formatted as
                            // HH:mm in the device's default time zone; a non-numeric value throws
                            // NumberFormatException.
                            long timestamp = Long.parseLong(((Card) currentObject).getTarget().getPageAttributes().getStartTime());
                            Date date = new Date(timestamp);
                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
                            String channelTimeStr = simpleTimeFormat.format(date);

                            // Zero-padded 24-hour strings sort lexically in time order, so a plain
                            // string comparison orders them.
                            if (channelTimeStr.compareToIgnoreCase("18:00") > 0) {
                                int previous_selectPos = selectPos;
                                selectPos = (selectPos + startPos) / 2;
                                endPos = previous_selectPos;
                            } else if (channelTimeStr.compareToIgnoreCase("18:00") < 0) {
                                int previous_selectPos = selectPos;
                                selectPos = (endPos + selectPos) / 2;
                                startPos = previous_selectPos;
                            } else {
                                testScrollPosition = selectPos;
                                scrolledToPos = true;
                            }
                            // Stops once the midpoint reaches a bound, since the interval can
                            // shrink no further. The search also ends on an item that is not a
                            // Card or lacks a start time, keeping the current position.
                            if (selectPos == startPos || selectPos == endPos) {
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }if (scrolledToPos) {
                        selectPos = testScrollPosition;
                        break;
                    }
                }
                // With an empty adapter the loop is skipped and selectPos is (0 + -1) / 2, which
                // Java truncates to 0.
                horizontalGridView.setSelectedPosition(selectPos);

            }else {
                ObjectAdapter adapter = row.getAdapter();
                lh.getGridView().setSelectedPosition(adapter.size() - 1);
            }
        }
    }
}
