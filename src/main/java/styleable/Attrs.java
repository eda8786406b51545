package styleable;

import com.vimtv.R;

/**
 * Attribute sets read by the app's own views.
 */
public final class Attrs {

    /**
     * The attributes of com.evberen.keyboard.KeyTextView: android:textSize, android:textColor,
     * android:gravity, android:text and, at index 4, keyFontPath (an asset path of the typeface).
     */
    public static final int[] KEY_TEXT_VIEW = R.styleable.KeyTextView;

    private Attrs() {
    }
}
