package app.home;

import androidx.leanback.widget.RowHeaderPresenter;

/**
 * Row header presenter of the details page's rows (SectionDetailsFragment): the leanback row
 * header, showing the row's HeaderItem name.
 */
public class DetailsHeaderPresenter extends RowHeaderPresenter {
    public DetailsHeaderPresenter() {
        super();
    }
}
