/*
 * Sends a click to an action chosen by the mode fixed at construction: mode 0 opens voice search
 * from a VoiceSearchBannerPresenter's context, and any other mode passes the clicked view to a
 * DotPresenter's focus handler.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.Presenter;

import app.analytics3.NavigationHelper;

public class BannerButtonListener implements View.OnClickListener {

    public final Object owner;
    public final int mode;

    /**
     * The owner must match the mode, or the cast in onClick throws ClassCastException.
     */
    public BannerButtonListener(Presenter owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // mode 0: the owner is a VoiceSearchBannerPresenter, otherwise a DotPresenter
        switch (mode) {
            case 0:
                VoiceSearchBannerPresenter banner = (VoiceSearchBannerPresenter)owner;
                NavigationHelper.openVoiceSearchDialog((FragmentActivity) banner.context);
                break;

            default:
                DotPresenter dotPresenter = (DotPresenter)owner;
                if (dotPresenter.focusHandler != null) {
                    dotPresenter.focusHandler.onItemClicked(view);
                }
        }
    }
}
