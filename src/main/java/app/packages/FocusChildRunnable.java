package app.packages;

import android.view.View;

/**
 * Both modes do the same thing. The row is looked up by adapter position, and focus is
 * skipped when that row is not currently laid out.
 */
public class FocusChildRunnable implements Runnable {
    public final int mode;
    public final PaymentFragment host;

    public FocusChildRunnable(PaymentFragment paymentFragment, int mode) {
        this.mode = mode;
        this.host = paymentFragment;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                PaymentFragment paymentFragment = this.host;
                View child = paymentFragment.optionsRecycler.getLayoutManager().findViewByPosition(paymentFragment.selectedOption);
                if (child != null) {
                    child.requestFocus();
                }
                return;
            default:
                PaymentFragment paymentFragment2 = this.host;
                View child2 = paymentFragment2.optionsRecycler.getLayoutManager().findViewByPosition(paymentFragment2.selectedOption);
                if (child2 != null) {
                    child2.requestFocus();
                }
                return;
        }
    }
}
