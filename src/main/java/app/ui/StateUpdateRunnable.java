/*
 * Deferred task that puts a BaseScreenFragment into one of two empty states with a message, chosen
 * by kind. Kind 0 shows the generic empty layout through showEmptyLayout, hides the title, header
 * and image, centres the layout and puts the message in the subtitle. Any other kind makes
 * emptyLayout2 the only placeholder shown, focuses the watchlist image and puts the message in
 * emptyTitle2. Both kinds call setLoading(true) before touching any view.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vimtv.R;

public final class StateUpdateRunnable implements Runnable {

    public final String message;
    public final BaseScreenFragment fragment;
    public final int kind;

    public StateUpdateRunnable(BaseScreenFragment fragment, String message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseScreenFragment fragment = this.fragment;
                String message = this.message;
                int value = BaseScreenFragment.DEFAULT_MODE;
                fragment.setLoading(true);
                fragment.showEmptyLayout();
                ImageView imageView = fragment.emptyImageView;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.content_empty);
                }
                TextView textView = fragment.emptyTitle;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                // A null message keeps the subtitle's current text; the assignment inside the
                // condition runs only when the message is non-null.
                if (message != null && (textView = fragment.emptySubtitle) != null) {
                    textView.setText(message);
                }
                RelativeLayout relativeLayout = fragment.headerTopLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                // emptyImageView and emptyLayout are used here without a null check, so both must
                // be bound for kind 0.
                fragment.emptyImageView.setVisibility(View.GONE);
                fragment.emptyLayout.setGravity(Gravity.CENTER);
                return;
            default:
                BaseScreenFragment fragment2 = this.fragment;
                String message2 = this.message;
                int value2 = BaseScreenFragment.DEFAULT_MODE;
                fragment2.setLoading(true);
                // The other four placeholder layouts are hidden so emptyLayout2 is the only one
                // visible; all five must already be bound.
                fragment2.errorStateLayout.setVisibility(View.GONE);
                fragment2.emptyLayout.setVisibility(View.GONE);
                fragment2.emptyLayout2.setVisibility(View.VISIBLE);
                fragment2.emptyBasicLayout.setVisibility(View.GONE);
                fragment2.signInLayout.setVisibility(View.GONE);
                ImageView imageView2 = fragment2.watchlistEmptyImage;
                if (imageView2 != null) {
                    // Focus goes to the watchlist image so the remote has a target on this screen.
                    imageView2.requestFocus();
                }
                // Key events on the image go to KeyActionListener in mode 4 with this fragment.
                fragment2.watchlistEmptyImage.setOnKeyListener(new KeyActionListener(fragment2, 4));
                TextView textView2 = fragment2.emptyTitle2;
                if (textView2 != null) {
                    // A null message clears the title, since TextView shows null as empty text,
                    // unlike kind 0, which keeps the old subtitle.
                    textView2.setText(message2);
                }
                return;
        }
    }
}
