/*
 * A text view that draws an outline around its glyphs. The constructor reads the stroke width,
 * colour, join and miter from styled attributes. onDraw then paints the text twice: first
 * normally, then as a stroke in the outline colour. It restores the paint style and text colour
 * afterwards.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import styles.CardStyleable;

public class TextViewOutline extends AppCompatTextView {
    public float outlineWidth;
    public Integer outlineColor;
    public Paint.Join outlineJoin;
    public float outlineMiter ;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context,attrs);
        if (attrs != null) {
            Paint.Join join = null;
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CardStyleable.textViewWithOutline);
            // The outline is set up only when attribute index 1, the colour, is present; otherwise
            // outlineColor stays null and onDraw draws plain text.
            if (typedArray.hasValue(1)) {
                outlineWidth = typedArray.getDimensionPixelSize(4, 1);
                outlineColor = typedArray.getColor(1, -16777216);
                float miter = typedArray.getDimensionPixelSize(3, 10);
                // 0, 1 and 2 map to MITER, BEVEL and ROUND; any other value leaves the join null.
                switch (typedArray.getInt(2, 0)) {
                    case 0:
                        join = Paint.Join.MITER;
                        break;

                    case 1:
                        join = Paint.Join.BEVEL;
                        break;

                    case 2:
                        join = Paint.Join.ROUND;
                        break;
                }
                outlineJoin = join;
                outlineMiter = miter;
            }
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Captured before the colour swap so the original colour can be put back after the stroke
        // pass.
        int initialTextColor = getCurrentTextColor();
        if (this.outlineColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(this.outlineJoin);
            paint.setStrokeMiter(this.outlineMiter);
            setTextColor(outlineColor);
            paint.setStrokeWidth(outlineWidth);
            // The second pass draws only the stroked outline over the already filled text.
            super.onDraw(canvas);
            // FILL and the original colour are restored so the next frame's first pass draws
            // normal text.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(initialTextColor);
        }
    }

}
