package headers;

import androidx.leanback.widget.RowHeaderPresenter;

/**
 * Row header presenter of SectionFragment's rows: the leanback row header, showing the row's
 * HeaderItem name.
 */
public class SectionHeaderPresenter extends RowHeaderPresenter {
    public SectionHeaderPresenter() {
        super();
    }
}
