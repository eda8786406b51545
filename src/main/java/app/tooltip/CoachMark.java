/*
 * The constructor copies the builder's settings, turns the tooltip gravity into an arrow
 * direction, wraps content and arrow in one layout and hands it to a PopupWindow. show then
 * registers the layout steps and posts the first placement. The dismissed flag and the listener
 * fields are shared by every path: dismiss and the popup's own dismissal both end in onDismiss,
 * which removes the overlay, the animation and all layout listeners. After dismissal, show throws,
 * so a coach mark cannot be shown again.
 */
package app.tooltip;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vimtv.R;

import app.packages.UiTask;
import network.NetworkUtils;

/**
 * A coach mark: a tooltip shown in a {@link PopupWindow} next to an anchor view, over an overlay
 * that dims the screen and leaves the anchor clear. Built by {@link CoachMarkBuilder}.
 * <p>
 * Showing runs a chain of one-shot layout steps ({@link TooltipLayoutListener}): 1 positions the
 * popup and adds the overlay, 2 places the arrow, 3 reveals the content and the last starts the
 * arrow animation. Step 0 stays registered on the parent and dismisses the coach mark once the
 * parent is no longer shown.
 */
public class CoachMark implements PopupWindow.OnDismissListener {

    public static final String TAG = "CoachMark";

    public final Context context;
    public final View anchorView;
    public final ViewGroup rootView;
    public final ViewGroup parentLayout;
    public final int gravity;
    public final float margin;
    public final boolean focusable;
    public final boolean dismissOnOutsideTouch;
    public final boolean dismissOnInsideTouch;
    public final boolean consumeEvent;
    public final boolean useEmptyOverlay;
    public final int spotlightShape;
    public final float spotlightPadding;
    public final int alphaResId;
    public final boolean adjustArrow;
    public final boolean animateArrow;
    public final int arrowGravity;
    public final float arrowTranslation;
    public final long animationDuration;

    public PopupWindow popupWindow;
    public View contentView;
    public ImageView arrowView;
    public View spotlightView;
    public AnimatorSet animatorSet;
    public boolean dismissed;

    /** Told once the content is revealed (layout step 3); cleared after it is told. */
    public CoachMarkListener dismissListener;
    /** Told once the coach mark has been taken off the screen. */
    public CoachMarkListener onDismissListener;

    /**
     * Each step is kept in a field so onDismiss can remove the same listener object that was
     * registered. The number passed in is the step it runs.
     */
    public final TooltipLayoutListener autoDismissListener = new TooltipLayoutListener(this, 0);
    public final TooltipLayoutListener layoutListener = new TooltipLayoutListener(this, 1);
    public final TooltipLayoutListener positionListener = new TooltipLayoutListener(this, 2);
    public final TooltipLayoutListener arrowPositionListener = new TooltipLayoutListener(this, 3);
    public final TooltipLayoutListener arrowOffsetListener = new TooltipLayoutListener(this, 4);
    /**
     * Kind 0 becomes the popup's touch interceptor; kind 1 is set on the content only when
     * dismissOnInsideTouch is on.
     */
    public final TooltipTouchListener popupTouchListener = new TooltipTouchListener(this, 0);
    public final TooltipTouchListener contentTouchListener = new TooltipTouchListener(this, 1);
    public final TooltipTouchListener spotlightTouchListener = new TooltipTouchListener(this, 2);

    public CoachMark(CoachMarkBuilder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        // The cast assumes the anchor's root is a ViewGroup. parentLayout is the same view, so the
        // overlay and the auto-dismiss step both sit on the root.
        this.rootView = (ViewGroup) anchorView.getRootView();
        this.parentLayout = rootView;
        this.gravity = builder.gravity;
        this.margin = builder.margin;
        this.focusable = builder.focusable;
        this.dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        this.dismissOnInsideTouch = builder.dismissOnInsideTouch;
        this.consumeEvent = builder.modal;
        this.useEmptyOverlay = builder.transparentOverlay;
        this.spotlightShape = builder.highlightShape;
        this.spotlightPadding = builder.overlayOffset;
        // An overlayAlpha of 0 counts as unset and falls back to the default alpha resource.
        this.alphaResId = builder.overlayAlpha != 0 ? builder.overlayAlpha : R.integer.simpletooltip_overlay_alpha;
        this.adjustArrow = builder.showArrow;
        this.animateArrow = builder.animated;
        this.onDismissListener = builder.onDismissListener;
        float density = context.getResources().getDisplayMetrics().density;
        // The arrow's animated travel is 6dp in pixels; at density 2.0 that is 12 px.
        this.arrowTranslation = 6 * density;
        this.animationDuration = 800L;
        // The arrow points from the tooltip to the anchor: 0 left, 1 up, 2 right, 3 down.
        switch (gravity) {
            // The switch matches the exact value, so a combined gravity such as START|TOP, or
            // BOTTOM, falls to the default and gets an upward arrow. For example, START gives
            // arrow 2, pointing right toward the anchor.
            case Gravity.START:
                arrowGravity = 2;
                break;
            case Gravity.END:
                arrowGravity = 0;
                break;
            case Gravity.TOP:
                arrowGravity = 3;
                break;
            default:
                arrowGravity = 1;
                break;
        }
        createContent(builder);
        createPopup();
    }

    private void createContent(CoachMarkBuilder builder) {
        // With no layout resource, a plain TextView is the whole content and also takes the text.
        if (builder.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        } else {
            contentView = new TextView(context);
        }
        // A textViewId of 0 makes the content itself the text target. If the found view is null or
        // not a TextView, the text and max width are skipped without error.
        View textView = builder.textViewId != 0 ? contentView.findViewById(builder.textViewId) : contentView;
        if (textView instanceof TextView) {
            if (builder.text != null) {
                ((TextView) textView).setText(builder.text);
            }
            // A maxWidth of 0 or less leaves the width unbounded.
            if (builder.maxWidth > 0) {
                ((TextView) textView).setMaxWidth(builder.maxWidth);
            }
        }
        if (dismissOnInsideTouch) {
            contentView.setOnTouchListener(contentTouchListener);
        }
        // The content stays hidden until layout step 3 has placed it.
        contentView.setVisibility(View.INVISIBLE);

        float density = context.getResources().getDisplayMetrics().density;
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(new TriangleDrawable(Color.WHITE, arrowGravity));
        // A 12dp square, for example 24 px at density 2.0.
        int arrowSize = (int) (12 * density);
        // GONE rather than INVISIBLE, so a hidden arrow takes no room in the wrapper.
        arrowView.setVisibility(adjustArrow ? View.VISIBLE : View.GONE);

        LinearLayout wrapper = new LinearLayout(context);
        // Left and right arrows sit beside the content in a row; up and down arrows are stacked
        // above or below it.
        boolean horizontal = arrowGravity == 0 || arrowGravity == 2;
        wrapper.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        // The arrow goes first when it points left or up, so it always sits on the side facing the
        // anchor. For example, TOP gives arrow 3, which puts the content first and the arrow below
        // it.
        if (arrowGravity == 0 || arrowGravity == 1) {
            wrapper.addView(arrowView, arrowParams);
            wrapper.addView(contentView);
        } else {
            wrapper.addView(contentView);
            wrapper.addView(arrowView, arrowParams);
        }
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentWrapper = wrapper;
    }

    /**
     * Set only in createContent. The constructor runs that before createPopup, which reads this
     * field, so swapping the two calls would build a popup with no content.
     */
    private View contentWrapper;

    private void createPopup() {
        popupWindow = new PopupWindow(contentWrapper, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // The transparent background leaves only the content and the arrow visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Every touch on the popup reaches popupTouchListener first.
        popupWindow.setTouchInterceptor(popupTouchListener);
        // With clipping off, the popup may be placed partly past the screen edges, as the
        // off-screen first placement needs.
        popupWindow.setClippingEnabled(false);
        // Any dismissal of the popup, not only one from dismiss, ends up in onDismiss.
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Shows the popup (off screen first; layout step 1 moves it next to the anchor) once the
     * root view is ready.
     */
    public void show() {
        if (dismissed) {
            throw new IllegalStateException("Tooltip has been dismissed.");
        }
        // Both listeners are registered before the post, so they are in place for the first layout
        // that the posted task causes.
        contentWrapper.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(autoDismissListener);
        // UiTask kind 18 runs later on the root view's queue, not inside this call.
        rootView.post(new UiTask(this, 18));
    }

    /**
     * Returns false until the posted task has shown the popup, and again after it is dismissed.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void dismiss() {
        // Repeated calls do nothing.
        if (dismissed) {
            return;
        }
        dismissed = true;
        // A showing popup reaches onDismiss through its dismiss listener; otherwise onDismiss is
        // called directly. Either way the teardown runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            onDismiss();
        }
    }

    /** The popup is gone: the overlay and the listeners are taken away, then the listener told. */
    @Override
    public void onDismiss() {
        // Set here as well, because the popup can close without dismiss. That keeps a later
        // dismiss a no-op and makes show throw.
        dismissed = true;
        // Listeners are removed before end and cancel, so stopping the animation fires none of its
        // callbacks.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
            animatorSet = null;
        }
        // The overlay is removed only while it is still attached to the parent, so an overlay that
        // was never added is skipped.
        if (spotlightView != null && spotlightView.getParent() == parentLayout) {
            parentLayout.removeView(spotlightView);
        }
        // All five listeners are removed, which covers a dismissal that comes before the layout
        // chain has finished.
        NetworkUtils.removeOnGlobalLayoutListener(parentLayout, autoDismissListener);
        NetworkUtils.removeOnGlobalLayoutListener(contentWrapper, layoutListener);
        NetworkUtils.removeOnGlobalLayoutListener(contentWrapper, positionListener);
        NetworkUtils.removeOnGlobalLayoutListener(contentWrapper, arrowPositionListener);
        NetworkUtils.removeOnGlobalLayoutListener(contentWrapper, arrowOffsetListener);
        // Cleared before the call, so a second onDismiss tells no one.
        CoachMarkListener listener = onDismissListener;
        onDismissListener = null;
        if (listener != null) {
            listener.onDismiss(this);
        }
    }
}
