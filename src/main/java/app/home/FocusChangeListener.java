package app.home;

import android.view.View;

/**
 * Click listener of the banner dots. kind 1: a clicked dot (DotPresenter) is handed to the dots'
 * focus handler as focused, as if the viewer had moved onto it.
 */
public final class FocusChangeListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public FocusChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            default:
                DotPresenter presenter = (DotPresenter) target;
                view.requestFocus();
                if (presenter.focusHandler != null) {
                    presenter.focusHandler.onItemFocusChanged(view, true);
                }
                break;
        }
    }
}
