package app.tooltip;

import android.content.Context;
import android.view.View;

/**
 * Collects the settings of a coach mark (a tooltip anchored to a view, with a dim overlay that
 * leaves the anchor clear) and builds the {@link CoachMark}.
 * <p>
 * The screens set the same settings under two sets of names; {@link #build()} reads both. The
 * second set (anchor, clickable, alpha, cancelable, listener, animationType, offsetX,
 * roundedCorners, autoDismiss, position, showing) is left null unless a caller sets it.
 */
public class CoachMarkBuilder {

    public final Context context;

    public View anchorView;
    public int gravity = android.view.Gravity.BOTTOM;
    public boolean dismissOnInsideTouch = true;
    public boolean dismissOnOutsideTouch = true;
    /** Integer resource (0 to 255) with the overlay's alpha. */
    public int overlayAlpha;
    /** Widest the tooltip's text may grow, in pixels; 0 leaves it unbounded. */
    public int maxWidth;
    /** Extra clear space around the anchor in the overlay, in pixels. */
    public float overlayOffset = -1.0F;
    public CoachMarkListener onDismissListener;
    /** A modal coach mark consumes the touches it receives. */
    public boolean modal;
    public boolean showArrow = true;
    public boolean animated;
    /** True puts an empty overlay; false a dim overlay with the anchor cut out. */
    public boolean transparentOverlay = true;
    /** Shape of the clear hole: 1 a rectangle, any other value an oval. */
    public int highlightShape;
    public Integer highlightMode;
    public boolean focusable;
    public float margin = -1.0F;
    public int layoutRes;
    public int textViewId;
    public CharSequence text;

    public View anchor;
    public Boolean clickable;
    public Integer alpha;
    public Boolean cancelable;
    public CoachMarkListener listener;
    public Integer animationType;
    public Float offsetX;
    public Boolean roundedCorners;
    public Boolean autoDismiss;
    public Integer position;
    public Boolean showing;

    public CoachMarkBuilder(Context context) {
        this.context = context;
    }

    public CoachMarkBuilder text(int textRes) {
        this.text = context.getString(textRes);
        return this;
    }

    public CoachMarkBuilder setText(int textRes) {
        return text(textRes);
    }

    public CoachMarkBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    /** layoutRes is the tooltip's layout; textViewId the TextView in it that shows the text. */
    public CoachMarkBuilder contentView(int layoutRes, int textViewId) {
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
        return this;
    }

    public CoachMarkBuilder setContentView(int layoutRes, int textViewId) {
        return contentView(layoutRes, textViewId);
    }

    public CoachMarkBuilder setLayout(int layoutRes, int textViewId) {
        return contentView(layoutRes, textViewId);
    }

    /** Reads the second set of names over the first, then builds the coach mark. */
    public CoachMark build() {
        if (context == null) {
            throw new IllegalArgumentException("Context not specified.");
        }
        if (anchor != null) anchorView = anchor;
        if (anchorView == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
        if (clickable != null) dismissOnInsideTouch = clickable;
        if (alpha != null) overlayAlpha = alpha;
        if (cancelable != null) dismissOnOutsideTouch = cancelable;
        if (listener != null) onDismissListener = listener;
        if (animationType != null) animated = animationType != 0;
        if (offsetX != null) overlayOffset = offsetX;
        if (autoDismiss != null) modal = !autoDismiss;
        if (roundedCorners != null) highlightShape = roundedCorners ? 0 : 1;
        if (highlightMode != null) highlightShape = highlightMode;
        if (position != null) highlightShape = position;
        if (showing != null) focusable = showing;
        float density = context.getResources().getDisplayMetrics().density;
        if (overlayOffset < 0) overlayOffset = 10 * density;
        if (margin < 0) margin = 4 * density;
        return new CoachMark(this);
    }
}
