/*
 * Focus listener that ignores which view changed and always forwards the fragment's
 * descriptionView, along with the new focus state, to onDescriptionFocusChanged.
 */
package app.details;

import android.view.View;

/**
 * Forwards focus changes to the fragment's description view handler.
 */
public class FocusChangeHandler implements View.OnFocusChangeListener {

    public final SectionDetailsFragment fragment;
    public final int focusMode;

    public FocusChangeHandler(SectionDetailsFragment fragment, int focusMode) {
        this.fragment = fragment;
        this.focusMode = focusMode;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.onDescriptionFocusChanged(fragment.descriptionView, hasFocus);
    }
}
