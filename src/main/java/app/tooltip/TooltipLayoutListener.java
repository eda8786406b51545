/*
 * Runs one step of a coach mark's setup or teardown after a global layout pass; the step is chosen
 * by type. Type 0 dismisses the coach mark once its parent layout is no longer shown. Type 1
 * places the popup around the anchor and adds the overlay view. Type 2 positions the arrow. Type 3
 * calls the dismiss listener and shows the content. Any other type starts the arrow bounce. Types
 * 1 and up remove themselves on their first run, then register further coach-mark listeners or
 * post a TaskRunnable. All branches act only while the popup window exists and the coach mark is
 * not dismissed.
 */
package app.tooltip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

import app.signin.TaskRunnable;
import network.NetworkUtils;

public class TooltipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The coach mark whose fields every branch reads and writes; other listeners hold the same
     * coach mark.
     */
    public final CoachMark popup;

    public final int type;

    public TooltipLayoutListener(CoachMark popup, int type) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        switch (type) {
            case 0:
                // Type 0 never removes itself, so it checks on every layout pass and dismisses
                // once parentLayout stops being shown.
                if (popup.popupWindow != null && !popup.dismissed && !popup.parentLayout.isShown()) {
                    popup.dismiss();
                }
                break;
            case 1:
                PopupWindow popupWindow = popup.popupWindow;
                if (popupWindow != null && !popup.dismissed) {

                    // Remove layout listener
                    NetworkUtils.removeOnGlobalLayoutListener(popupWindow.getContentView(), this);

                    popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(popup.positionListener);

                    // Positioning popup
                    PointF location = new PointF();
                    // Screen coordinates of the anchor; every gravity case measures from its edges
                    // or its centre.
                    RectF anchorRect = NetworkUtils.getScreenRect(popup.anchorView);
                    PointF anchorCenter = new PointF(anchorRect.centerX(), anchorRect.centerY());
                    switch (popup.gravity) {
                        case Gravity.CENTER:
                            // Example for CENTER: anchor centre x 400 and content width 200 give x
                            // 300.
                            location.x = anchorCenter.x - popup.popupWindow.getContentView().getWidth() / 2.0F;
                            location.y = anchorCenter.y - popup.popupWindow.getContentView().getHeight() / 2.0F;
                            break;
                        case Gravity.TOP:
                            location.x = anchorCenter.x - popup.popupWindow.getContentView().getWidth() / 2.0F;
                            // Example for TOP: anchor top 500, content height 120 and margin 10
                            // give y 370, so the content's bottom edge sits 10 above the anchor.
                            location.y = anchorRect.top - popup.popupWindow.getContentView().getHeight() - popup.margin;
                            break;
                        case Gravity.BOTTOM:
                            location.x = anchorCenter.x - popup.popupWindow.getContentView().getWidth() / 2.0F;
                            location.y = anchorRect.bottom + popup.margin;
                            break;
                        case Gravity.START:
                            // START is computed as the anchor's left side, with no check of layout
                            // direction.
                            location.x = anchorRect.left - popup.popupWindow.getContentView().getWidth() - popup.margin;
                            location.y = anchorCenter.y - popup.popupWindow.getContentView().getHeight() / 2.0F;
                            break;
                        case Gravity.END:
                            location.x = anchorRect.right + popup.margin;
                            location.y = anchorCenter.y - popup.popupWindow.getContentView().getHeight() / 2.0F;
                            break;
                        default:
                            // Matching is on exact values, so combined flags such as TOP|START
                            // also end up here and throw.
                            throw new IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
                    }
                    popupWindow.setClippingEnabled(true);
                    // The coordinates are cut to int; the popup keeps its current width and
                    // height.
                    popupWindow.update((int) location.x, (int) location.y, popupWindow.getWidth(), popupWindow.getHeight());

                    // Posted so that step 4 of TaskRunnable runs after this layout pass finishes.
                    popup.rootView.post(new TaskRunnable(this, popupWindow, 4));

                    // Adds an empty overlay or a spotlight overlay
                    if (popup.useEmptyOverlay) {
                        popup.spotlightView = new View(popup.context);
                    } else {
                        popup.spotlightView = new SpotlightView(popup.context, popup.anchorView, popup.spotlightShape, popup.spotlightPadding, popup.alphaResId);
                    }

                    // The overlay fills parentLayout and sends its touches to
                    // spotlightTouchListener.
                    popup.spotlightView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    popup.spotlightView.setOnTouchListener(popup.spotlightTouchListener);

                    popup.parentLayout.addView(popup.spotlightView);
                }
                break;
            case 2:
                PopupWindow popupWindow2 = popup.popupWindow;
                if (popupWindow2 != null && !popup.dismissed) {
                    // Removes layout listener
                    NetworkUtils.removeOnGlobalLayoutListener(popupWindow2.getContentView(), this);
                    popupWindow2.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(popup.arrowPositionListener);
                    popupWindow2.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(popup.arrowOffsetListener);

                    // Sets the arrow position
                    if (popup.adjustArrow) {
                        // Both rects come from the same getOffsetRect helper, so their centres are
                        // compared directly below.
                        RectF anchor = NetworkUtils.getOffsetRect(popup.anchorView);
                        RectF tooltip = NetworkUtils.getOffsetRect(popup.contentView);

                        float arrowLeft;
                        float arrowTop;

                        // When arrowGravity is neither 1 nor 3, the arrow slides vertically and
                        // only arrowTop is centred; for 1 and 3 it slides horizontally.
                        if (popup.arrowGravity != 1 && popup.arrowGravity != 3) {
                            // The lowest allowed position is the content padding plus 2dp, which
                            // keeps the arrow away from the tooltip's corner.
                            float minOffset = popup.contentView.getPaddingTop() + 2 * Resources.getSystem().getDisplayMetrics().density;
                            arrowTop = minOffset;
                            // This is the arrow top that lines the arrow's centre up with the
                            // anchor's centre. Example: tooltip height 200, arrow 20, tooltip
                            // centre y 300, anchor centre y 260 give 100 − 10 − 40 = 50.
                            float centered = tooltip.height() / 2 - popup.arrowView.getHeight() / 2 - (tooltip.centerY() - anchor.centerY());

                            // The value is clamped to [minOffset, height − arrow − minOffset].
                            // Example: height 200, arrow 20, minOffset 10 and centered 180 give 20
                            // + 180 + 10 > 200, so arrowTop is 170.
                            if (centered > minOffset) {
                                if (popup.arrowView.getHeight() + centered + minOffset > tooltip.height()) {
                                    arrowTop = tooltip.height() - popup.arrowView.getHeight() - minOffset;
                                } else {
                                    arrowTop = centered;
                                }
                            }

                            // The other axis keeps the arrow's current left, moved one pixel left
                            // when arrowGravity is 2 and one pixel right otherwise.
                            arrowLeft = popup.arrowView.getLeft() + (popup.arrowGravity == 2 ? -1 : 1);
                        } else {
                            float minOffset = popup.contentView.getPaddingLeft() + 2 * Resources.getSystem().getDisplayMetrics().density;
                            arrowLeft = minOffset;
                            float centered = tooltip.width() / 2 - popup.arrowView.getWidth() / 2 - (tooltip.centerX() - anchor.centerX());

                            if (centered > minOffset) {
                                if (popup.arrowView.getWidth() + centered + minOffset > tooltip.width()) {
                                    arrowLeft = tooltip.width() - popup.arrowView.getWidth() - minOffset;
                                } else {
                                    arrowLeft = centered;
                                }
                            }

                            // Same idea on the other axis: the current top moves one pixel up for
                            // arrowGravity 3 and one pixel down otherwise.
                            arrowTop = popup.arrowView.getTop() + (popup.arrowGravity == 3 ? -1 : 1);
                        }

                        popup.arrowView.setX((int) arrowLeft);
                        popup.arrowView.setY((int) arrowTop);
                    }

                    // Hands step 5 of TaskRunnable to the root view's queue.
                    popup.rootView.post(new TaskRunnable(this, popupWindow2, 5));
                }
                break;
            case 3:
                PopupWindow popupWindow3 = popup.popupWindow;
                if (popupWindow3 != null && !popup.dismissed) {
                    // Removes layout listener
                    NetworkUtils.removeOnGlobalLayoutListener(popupWindow3.getContentView(), this);

                    // The listener is cleared just after it is called, so it fires at most once.
                    if (popup.dismissListener != null) {
                        popup.dismissListener.onDismiss(popup);
                    }

                    popup.dismissListener = null;

                    // The content becomes visible only at this step.
                    popup.contentView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                PopupWindow popupWindow4 = popup.popupWindow;
                if (popupWindow4 != null && !popup.dismissed) {
                    // Removes layout listener
                    NetworkUtils.removeOnGlobalLayoutListener(popupWindow4.getContentView(), this);

                    // Sets the arrow animation
                    if (popup.animateArrow) {
                        // TOP and BOTTOM popups bounce vertically; the other gravities bounce
                        // horizontally.
                        String property = popup.gravity == Gravity.TOP || popup.gravity == Gravity.BOTTOM
                                ? View.TRANSLATION_Y.getName() : View.TRANSLATION_X.getName();

                        // The two animators swing from −t to +t and back. Played one after the
                        // other, they make a single full bounce cycle.
                        ObjectAnimator translationDown = ObjectAnimator.ofFloat(popup.contentView, property, -popup.arrowTranslation, popup.arrowTranslation);
                        translationDown.setDuration(popup.animationDuration);
                        translationDown.setInterpolator(new AccelerateDecelerateInterpolator());

                        ObjectAnimator translationUp = ObjectAnimator.ofFloat(popup.contentView, property, popup.arrowTranslation, -popup.arrowTranslation);
                        translationUp.setDuration(popup.animationDuration);
                        translationUp.setInterpolator(new AccelerateDecelerateInterpolator());

                        popup.animatorSet = new AnimatorSet();
                        popup.animatorSet.playSequentially(translationDown, translationUp);
                        // The listener (code 2) is attached before start() so it sees the set
                        // finish.
                        popup.animatorSet.addListener(new androidx.appcompat.widget.RepeatAnimatorListener(popup, 2));
                        popup.animatorSet.start();
                    }

                    popup.rootView.post(new TaskRunnable(this, popupWindow4, 6));
                }
                break;
        }
    }
}
