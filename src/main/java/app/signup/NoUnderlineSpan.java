/*
 * Clickable span with a no-op click that only controls how its text is drawn; the fragment
 * argument is not kept.
 */
package app.signup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
    public final int mode;

    public NoUnderlineSpan(SignUpFormFragment fragment, int mode) {
        this.mode = mode;
    }

    private final void applyDrawState(TextPaint textPaint) {
        // Modes 0 and 2 turn the underline off without calling the superclass, so the default link
        // colour is skipped too. Mode 1 and any other mode keep the ClickableSpan default of link
        // colour plus underline.
        switch (this.mode) {
            case 0:
                textPaint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(textPaint);
                return;
            case 2:
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                return;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyDrawState(textPaint);
    }
}
