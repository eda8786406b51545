package androidx.appcompat.widget;

import android.view.View;

import app.home.VoiceSearchBannerPresenter;
import app.settings.AccountDetailsViewHolder;
import app.settings.DeviceViewHolder;

/**
 * Merged focus-change lambdas (the app's own code under a shrinker's name in a library package);
 * c is the owner and the kind picks the body. Each marks the focused row or banner as selected, so
 * its selector backgrounds and text colours show the focus:
 *  1 AccountDetailsViewHolder row, 2 DeviceViewHolder row, 3 VoiceSearchBannerPresenter banner button.
 */
public final class x2_2 implements View.OnFocusChangeListener {
    public final Object c;
    public final int kind;

    public x2_2(Object owner, int kind) {
        this.c = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                AccountDetailsViewHolder holder = (AccountDetailsViewHolder) this.c;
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
                DeviceViewHolder holder = (DeviceViewHolder) this.c;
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
                VoiceSearchBannerPresenter presenter = (VoiceSearchBannerPresenter) this.c;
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
