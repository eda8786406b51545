package app.packages;

/**
 * Both modes do the same thing. getChildAt takes an on-screen child index, not an adapter
 * position, so selectedOption must be within the laid-out children or requestFocus runs on null.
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
                paymentFragment.optionsRecycler.getChildAt(paymentFragment.selectedOption).requestFocus();
                return;
            default:
                PaymentFragment paymentFragment2 = this.host;
                paymentFragment2.optionsRecycler.getChildAt(paymentFragment2.selectedOption).requestFocus();
                return;
        }
    }
}
