/*
 * Draws one block of caption text with an optional background and edge effect, or draws a prepared
 * bitmap scaled into a rectangle. The constructor reads line spacing from the theme and sizes the
 * outline and shadow from screen density. Callers then set the layouts, colors, offsets and effect
 * fields before calling draw. Text drawing needs both outlineLayout, used for the edge pass, and
 * textLayout, used for the fill pass.
 */
package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class OutlinedTextRenderer {
    public final Paint backgroundPaint;
    public Bitmap bitmap;
    public final Paint bitmapPaint;
    public int offsetX;
    public int offsetY;
    public int textColor;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public Layout.Alignment alignment;
    public int backgroundColor;
    public int backgroundPadding;
    public Rect destRect;
    public int effectStyle;
    public int highlightColor;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public final TextPaint textPaint;
    public CharSequence text;
    public float linePosition;
    public int lineType;
    public int lineAnchor;
    public float horizontalPosition;
    public int positionAnchor;
    public float widthFraction;
    public float heightFraction;
    public int spanBackgroundColor;
    public float defaultTextSize;
    public float textSize;
    public float bottomPaddingFraction;
    public int areaLeft;
    public int areaTop;
    public int areaRight;
    public int areaBottom;

    public OutlinedTextRenderer(Context context) {
        // With no attribute set, the two values come from the theme and are read back by their
        // index in the array; the TypedArray is recycled once read.
        TypedArray attributes = context.obtainStyledAttributes(null, new int[]{
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier
        }, 0, 0);
        this.lineSpacingExtra = attributes.getDimensionPixelSize(0, 0);
        this.lineSpacingMultiplier = attributes.getFloat(1, 1.0f);
        attributes.recycle();
        // Two density-independent pixels rounded to whole pixels, e.g. densityDpi 320 gives 4, and
        // the shadow radius and offset reuse that value.
        this.strokeWidth = Math.round((2.0f * context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
        this.shadowRadius = this.strokeWidth;
        this.shadowOffset = this.shadowRadius;
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    /**
     * drawText selects the text path, while false draws the bitmap instead.
     */
    public final void draw(Canvas canvas, boolean drawText) {
        if (drawText) {
            // The local textLayout holds outlineLayout and drawLayout holds textLayout; if either
            // is null nothing is drawn.
            StaticLayout textLayout = this.outlineLayout;
            StaticLayout drawLayout = this.textLayout;
            if (drawLayout == null || textLayout == null) {
                return;
            }
            // The canvas is moved to the text's offset and restored to this save count at the end,
            // so the caller's transform is left as it was.
            int saveCount = canvas.save();
            canvas.translate(this.offsetX, this.offsetY);
            // The background is drawn only when it is not fully transparent, widened by
            // backgroundPadding on both sides.
            if (Color.alpha(this.backgroundColor) > 0) {
                this.backgroundPaint.setColor(this.backgroundColor);
                canvas.drawRect(-this.backgroundPadding, 0.0f, drawLayout.getWidth() + this.backgroundPadding, drawLayout.getHeight(), this.backgroundPaint);
            }
            // Style 1 strokes outlineLayout in the highlight color, and the fill pass below paints
            // the text over it.
            if (this.effectStyle == 1) {
                this.textPaint.setStrokeJoin(Paint.Join.ROUND);
                this.textPaint.setStrokeWidth(this.strokeWidth);
                this.textPaint.setColor(this.highlightColor);
                this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textLayout.draw(canvas);
            } else if (this.effectStyle == 2) {
                // Style 2 only sets a drop shadow, which the fill pass below then draws.
                this.textPaint.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, this.highlightColor);
            } else if (this.effectStyle == 3 || this.effectStyle == 4) {
                // Styles 3 and 4 draw outlineLayout with a shadow up and left, then give the fill
                // pass a shadow down and right; -1 is opaque white, so style 3 has a white
                // upper-left shadow and a highlight-colored lower-right one, and style 4 the
                // reverse. The offset is half the radius, e.g. 2 px for a radius of 4.
                boolean raised = this.effectStyle == 3;
                int depressColor = raised ? -1 : this.highlightColor;
                int raiseColor = raised ? this.highlightColor : -1;
                float offset = this.shadowRadius / 2.0f;
                this.textPaint.setColor(this.textColor);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setShadowLayer(this.shadowRadius, -offset, -offset, depressColor);
                textLayout.draw(canvas);
                this.textPaint.setShadowLayer(this.shadowRadius, offset, offset, raiseColor);
            }
            this.textPaint.setColor(this.textColor);
            this.textPaint.setStyle(Paint.Style.FILL);
            drawLayout.draw(canvas);
            // The shadow is cleared after the fill so the shared paint starts without one on the
            // next call.
            this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.restoreToCount(saveCount);
            return;
        }
        // The bitmap path requires destRect and bitmap to be set, otherwise it throws
        // NullPointerException; the null source rect scales the whole bitmap into destRect.
        if (this.destRect == null) {
            throw null;
        }
        if (this.bitmap == null) {
            throw null;
        }
        canvas.drawBitmap(this.bitmap, (Rect) null, this.destRect, this.bitmapPaint);
    }
}
