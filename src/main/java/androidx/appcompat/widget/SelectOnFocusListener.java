package androidx.appcompat.widget;

import android.view.View;

import app.home.VoiceSearchBannerPresenter;
import app.settings.AccountDetailsViewHolder;
import app.settings.DeviceViewHolder;

/**
 * Merged focus-change lambdas (the app's own code in a library package);
 * owner is the captured value and the kind picks the body. Each marks the focused row or banner as
 * selected, so its selector backgrounds and text colours show the focus:
 *  1 AccountDetailsViewHolder row, 2 DeviceViewHolder row, 3 VoiceSearchBannerPresenter banner button.
 */
public final class SelectOnFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public SelectOnFocusListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                AccountDetailsViewHolder holder = (AccountDetailsViewHolder) this.owner;
                view.setSelected(hasFocus);
                if (holder.gridItem != null) {
                    holder.gridItem.setSelected(hasFocus);
                }
                if (holder.actionButton != null) {
                    holder.actionButton.setSelected(hasFocus);
                }
                return;
            }
            case 2: {
                DeviceViewHolder holder = (DeviceViewHolder) this.owner;
                view.setSelected(hasFocus);
                if (holder.deviceName != null) {
                    holder.deviceName.setSelected(hasFocus);
                }
                if (holder.actionButton != null) {
                    holder.actionButton.setSelected(hasFocus);
                }
                return;
            }
            case 3: {
                VoiceSearchBannerPresenter presenter = (VoiceSearchBannerPresenter) this.owner;
                view.setSelected(hasFocus);
                if (presenter.bannerLayout != null) {
                    presenter.bannerLayout.setSelected(hasFocus);
                }
                return;
            }
            default:
                return;
        }
    }
}
