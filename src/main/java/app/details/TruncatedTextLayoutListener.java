/*
 * Runs once after layout to cut the description to maxLines and to show the read-more button when
 * the text is longer. It updates the fragment's read-more visibility and its descriptionFocusable
 * flag.
 */
package app.details;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TruncatedTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SectionDetailsFragment fragment;
    public final int maxLines;
    public final TextView textView;

    public TruncatedTextLayoutListener(SectionDetailsFragment fragment, TextView textView, int maxLines) {
        this.fragment = fragment;
        this.textView = textView;
        this.maxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes it run only once per registration.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Text with fewer lines than maxLines leaves the views unchanged and skips the reset at
        // the end.
        if (textView.getLineCount() < maxLines) {
            return; // Text fits within max lines, do nothing
        }

            if (maxLines == 0) {
                fragment.readMoreButton.setVisibility(View.INVISIBLE);
                fragment.descriptionFocusable = false;
            } else if (maxLines > 0 && textView.getLineCount() > maxLines) {
                // With maxLines 3 and five laid-out lines, the text is cut at the end of the third
                // line and "..." is appended.
                int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
                String truncatedText = textView.getText().subSequence(0, lineEndIndex) + "...";
                fragment.readMoreButton.setVisibility(View.VISIBLE);
                fragment.descriptionView.setText(truncatedText);
                fragment.descriptionFocusable = true;
            } else {
                // Reached when the line count equals maxLines or maxLines is negative; no
                // truncation happens.
                fragment.readMoreButton.setVisibility(View.INVISIBLE);
                fragment.descriptionFocusable = false;
            }

        // Max lines is set to 3 whatever maxLines was.
        textView.setMaxLines(3); // Reset max lines
    }

}
