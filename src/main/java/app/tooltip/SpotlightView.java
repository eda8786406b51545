/*
 * Draws a translucent black scrim over the whole view with a clear hole, rectangular or oval,
 * around an anchor view. The drawing is cached in a bitmap. dispatchDraw rebuilds that bitmap only
 * when needsRedraw is set or the bitmap is missing or recycled, then copies it onto the canvas.
 * onLayout and setAnchorView set needsRedraw, so the next draw rebuilds the hole.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import network.NetworkUtils;

public class SpotlightView extends View {

    public final float padding;
    public final int shape;
    public View anchor;
    public Bitmap cutoutBitmap;
    /**
     * Starts true so the first draw builds the bitmap; it is cleared only after a rebuild
     * succeeds.
     */
    public boolean needsRedraw = true;
    public int alphaResId;

    public SpotlightView(Context context, View anchor, int shape, float padding, int alphaResId) {
        super(context);
        this.anchor = anchor;
        this.padding = padding;
        this.shape = shape;
        this.alphaResId = alphaResId;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // When none of these hold, the cached bitmap is reused as is, so an anchor that moves
        // without a layout pass or setAnchorView keeps showing the old hole.
        if ((needsRedraw || cutoutBitmap == null || cutoutBitmap.isRecycled())) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Before measurement both sizes are 0, and createBitmap cannot make a zero-sized
            // bitmap. The rebuild is skipped and needsRedraw stays set, so a later draw tries
            // again.
            if (width > 0 && height > 0) {
                // The previous bitmap is recycled before it is replaced, which frees its pixel
                // memory straight away.
                if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
                    cutoutBitmap.recycle();
                }

                cutoutBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(cutoutBitmap);

                RectF bitmapRect = new RectF(0f, 0f, width, height);
                Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                scrimPaint.setColor(Color.BLACK);
                scrimPaint.setAntiAlias(true);
                // The alpha comes from an integer resource on every rebuild and is used as a Paint
                // alpha (0–255).
                scrimPaint.setAlpha(getResources().getInteger(alphaResId));

                bitmapCanvas.drawRect(bitmapRect, scrimPaint);

                // Transparent paint to cut out the anchor
                scrimPaint.setColor(Color.TRANSPARENT);
                // SRC_OUT outputs the source scaled by (1 − destination alpha). Because the source
                // colour is transparent, every pixel the shape covers becomes fully clear, which
                // cuts the hole.
                scrimPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

                RectF anchorRect = NetworkUtils.getScreenRect(anchor);
                RectF parentRect = NetworkUtils.getScreenRect(this);

                // The anchor's screen position minus this view's screen position gives the
                // anchor's place inside this view. Example: anchor at (300,500) and view at (0,80)
                // gives (300,420).
                float x = anchorRect.left - parentRect.left;
                float y = anchorRect.top - parentRect.top;

                // Padding widens every side. Example: x=300, anchor width 100, padding 8 gives
                // left 292 and right 408.
                RectF cutOutRect = new RectF(x - padding, y - padding,
                        x + anchor.getMeasuredWidth() + padding, y + anchor.getMeasuredHeight() + padding);

                // A shape of 1 cuts a rectangle; any other value cuts an oval inscribed in the
                // same padded rect.
                if (shape == 1) {
                    bitmapCanvas.drawRect(cutOutRect, scrimPaint);
                } else {
                    // oval drawn by default
                    bitmapCanvas.drawOval(cutOutRect, scrimPaint);
                }

                needsRedraw = false;
            }
        }

        if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
            canvas.drawBitmap(cutoutBitmap, 0f, 0f, null);
        }
    }

    public View getAnchorView() {
        return anchor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        needsRedraw = true;
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
        needsRedraw = true;
        invalidate();
    }
}
