/*
 * A leanback Row that only passes its HeaderItem up to the Row constructor.
 */
package app.leanback;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Row;

public class RowPresenterHolder extends Row {
    public RowPresenterHolder(HeaderItem presenter) {
        super(presenter);
    }
}
