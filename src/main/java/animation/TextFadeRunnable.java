package animation;

import android.view.View;

import app.slider.SliderFragment;

/**
 * Posted fade of a side-menu text (SliderFragment). kind 3: while the menu still has focus
 * (focusActive), the view is set to the given visibility and, when shown, fades in.
 */
public final class TextFadeRunnable implements Runnable {

    public static final long FADE_DURATION_MS = 200L;

    public final SliderFragment owner;
    public final View view;
    public final int visibility;
    public final int kind;

    public TextFadeRunnable(SliderFragment owner, View view, int visibility, int kind) {
        this.owner = owner;
        this.view = view;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default:
                // The menu may have lost focus between posting and running; then nothing changes.
                if (!owner.focusActive) {
                    return;
                }
                if (visibility == View.VISIBLE && view.getVisibility() != View.VISIBLE) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                    view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
                } else {
                    view.setVisibility(visibility);
                }
                break;
        }
    }
}
