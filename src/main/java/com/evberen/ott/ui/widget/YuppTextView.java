/*
 * Adds no behaviour to AppCompatTextView; each constructor passes its arguments unchanged to the
 * matching superclass constructor.
 */
package com.evberen.ott.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used for screen titles.
 */
public class YuppTextView extends AppCompatTextView {

    public YuppTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so it must stay for the view to be usable in
     * XML.
     */
    public YuppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
