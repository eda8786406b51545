/*
 * Fills a solid triangle that points one of four ways, using one Paint and a Path. The path is
 * built from the bounds when they change, or lazily on the first draw if bounds were never set.
 * Alpha and colour-filter setters change the Paint, and getOpacity reads them back.
 */
package app.tooltip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

public class TriangleDrawable extends ColorDrawable {

    /**
     * Direction 0 points left, 1 up, 2 right and 3 down, judged by where each apex lies. Any other
     * value closes an empty path and draws nothing.
     */
    public final int direction;
    public final Paint paint;
    public Path path;

    public TriangleDrawable(int color, int direction) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the slanted edges.
        this.paint = new Paint(1);
        this.paint.setColor(color);
        this.direction = direction;
    }

    /**
     * Points use only width and height, not bounds.left or bounds.top, so the triangle is laid out
     * from the canvas origin.
     */
    public final synchronized void buildPath(Rect bounds) {
        this.path = new Path();
        switch (this.direction) {
            case 0:
                path.moveTo(bounds.width(), bounds.height());
                // The halves use integer division; for example, a height of 15 puts the apex at y
                // 7.
                this.path.lineTo(0.0F, bounds.height() / 2);
                this.path.lineTo(bounds.width(), 0.0F);
                this.path.lineTo(bounds.width(), bounds.height());
                break;
            case 1:
                this.path.moveTo(0.0F, bounds.height());
                this.path.lineTo(bounds.width() / 2, 0.0F);
                this.path.lineTo(bounds.width(), bounds.height());
                this.path.lineTo(0.0F, bounds.height());
                break;
            case 2:
                this.path.moveTo(0.0F, 0.0F);
                this.path.lineTo(bounds.width(), bounds.height() / 2);
                this.path.lineTo(0.0F, bounds.height());
                this.path.lineTo(0.0F, 0.0F);
                break;
            case 3:
                this.path.moveTo(0.0F, 0.0F);
                this.path.lineTo(bounds.width() / 2, bounds.height());
                this.path.lineTo(bounds.width(), 0.0F);
                this.path.lineTo(0.0F, 0.0F);
        }

        this.path.close();
    }

    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Covers a draw that happens before onBoundsChange was ever called.
        if (this.path == null) {
            this.buildPath(this.getBounds());
        }

        canvas.drawPath(this.path, this.paint);
    }

    public int getOpacity() {
        if (this.paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        } else {
            // Shifting right by 24 without sign keeps the alpha byte of the ARGB colour. Example:
            // 0x80FFFFFF gives 128, which counts as TRANSLUCENT.
            int alpha = this.paint.getColor() >>> 24;
            if (alpha == 0) {
                return PixelFormat.TRANSPARENT;
            } else {
                return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
            }
        }
    }

    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        this.buildPath(bounds);
    }

    public void setAlpha(int alpha) {
        // The alpha is written into the paint colour, so getOpacity reflects it on the next call.
        this.paint.setAlpha(alpha);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
