package ui;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * Grid presenter of a {@link GridFragment}. Mode 0 zooms the focused card a little and keeps the
 * focus dimmer off; any other mode uses leanback's defaults. The fragment sets the column count,
 * shadows and corners after building it.
 */
public class GridRowPresenter extends VerticalGridPresenter {
    public final GridFragment fragment;
    public final int mode;

    // The last parameter is not used.
    public GridRowPresenter(GridFragment fragment, int mode, Object unused) {
        super(mode == 0 ? FocusHighlight.ZOOM_FACTOR_SMALL : FocusHighlight.ZOOM_FACTOR_LARGE, mode != 0);
        this.fragment = fragment;
        this.mode = mode;
    }
}
