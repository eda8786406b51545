package app.leanback;

import androidx.leanback.widget.g0_2;
import androidx.leanback.widget.q1_2;

public class RowPresenterHolder extends q1_2 {
    public RowPresenterHolder(g0_2 presenter) {
        super(presenter);
    }
}
