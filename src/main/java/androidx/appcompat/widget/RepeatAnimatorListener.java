package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.tooltip.CoachMark;

/**
 * Animator listener of the app (not of appcompat).
 * kind 2: the arrow animation of a {@link CoachMark} (TooltipLayoutListener) starts again each
 * time it ends, until the coach mark is dismissed.
 */
public final class RepeatAnimatorListener extends AnimatorListenerAdapter {

    public final Object target;
    public final int kind;

    public RepeatAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 2:
            default:
                CoachMark coachMark = (CoachMark) target;
                if (!coachMark.dismissed && coachMark.isShowing()) {
                    animation.start();
                }
                break;
        }
    }
}
