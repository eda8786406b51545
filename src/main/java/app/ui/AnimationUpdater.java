package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated height to a view of SearchFragment: kinds 0 and 1 the suggestion list
 * (opening and closing), kind 2 the keyboard.
 */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SearchFragment fragment;
    public final int kind;

    public AnimationUpdater(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = kind == 2 ? fragment.keyboardView : fragment.suggestionView;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
