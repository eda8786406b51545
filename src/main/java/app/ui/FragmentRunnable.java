/*
 * Posted task that acts on the browser held by a CardSelectionListener, chosen by kind. Kind 0
 * clears the browser's hasPendingFocus flag. Any other kind asks the hosting activity to hide its
 * slider highlight, but only when that activity is a MainActivity.
 */
package app.ui;

import com.evberen.ott.ui.activity.MainActivity;

public final class FragmentRunnable implements Runnable {

    public final CardSelectionListener holder;
    public final int kind;

    public FragmentRunnable(CardSelectionListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        CardSelectionListener holderCardSelectionListener;
        switch (this.kind) {
            case 0: {
                this.holder.browser.hasPendingFocus = false;
                return;
            }
            default:
                holderCardSelectionListener = this.holder;
                // The instanceof check makes the call a no-op under any other activity type or a
                // null activity.
                if (holderCardSelectionListener.browser.activity3 instanceof MainActivity) {
                    ((MainActivity) holderCardSelectionListener.browser.activity3).hideSliderHighlight();
                }

                return;
        }
    }
}
