/*
 * Text view that, when inflated from XML, loads its typeface from an asset font file named by a
 * styled attribute, and uses the bundled Lato-Regular.ttf when that attribute is not set.
 */
package com.evberen.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import styleable.Attrs;

public class KeyTextView extends AppCompatTextView {
    public KeyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only views inflated with attributes get a custom typeface; with a null attribute set the
        // platform default typeface stays.
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Attrs.KEY_TEXT_VIEW);
            String string = typedArrayObtainStyledAttributes.getString(4);
            if (string != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), string));
            } else {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Lato-Regular.ttf"));
            }
            // The typed array must be recycled after the last read, so nothing reads from it past
            // this point.
            typedArrayObtainStyledAttributes.recycle();
        }
    }
}
