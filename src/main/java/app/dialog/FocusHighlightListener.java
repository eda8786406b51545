/*
 * Changes how a view looks when it gains or loses focus, with one of three behaviours chosen by
 * kind. Kinds 0 and 1 turn an icon and its label white on focus and dark gray when focus leaves.
 * Kind 0 leaves the icon untinted while the owning dialog's canDismiss flag is set. Any other kind
 * treats the fields as a banner card, a player and a player view: losing focus hides the gradient
 * and the player view and pauses playback, and gaining focus schedules an auto-slide task after
 * three seconds.
 */
package app.dialog;

import listeners.DialogContext;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vimtv.R;

import app.cards.BannerCardView;
import app.home.BannerPresenter;
import app.packages.UiTask;

public class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;
    /**
     * Untyped so each kind can cast it to its own type: an image view for kinds 0 and 1 and a
     * banner card otherwise. In that last case textView holds an ExoPlayer and extra a PlayerView.
     */
    public final Object iconView;
    public final Object textView;
    public final Object extra;

    /**
     * The caller's kind decides how the four objects are cast in onFocusChange, so their runtime
     * types must match that kind or the casts throw ClassCastException.
     */
    public FocusHighlightListener(Object owner, View view, Object textView, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.iconView = view;
        this.textView = textView;
        this.extra = extra;
    }

    /**
     * Fixes kind at 1, so this listener always tints both label and icon, taking its colors from
     * the passed Resources.
     */
    public FocusHighlightListener(DialogContext dialogFragment, AppCompatTextView title, Resources resources, AppCompatImageView icon) {
        this.kind = 1;
        this.owner = dialogFragment;
        this.textView = title;
        this.extra = resources;
        this.iconView = icon;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (hasFocus) {
                    ((AppCompatImageView)iconView).clearColorFilter();
                    ((AppCompatTextView)textView).setTextColor(((Resources)extra).getColor(R.color.white));
                } else {
                    // The icon is dimmed only while canDismiss is false; when it is true the icon
                    // keeps the cleared filter it got on focus.
                    if (!((DialogContext)owner).dialogFragment.canDismiss)
                        ((AppCompatImageView)iconView).setColorFilter(((Resources)extra).getColor(R.color.dark_gray_2));
                    ((AppCompatTextView)textView).setTextColor(((Resources)extra).getColor(R.color.dark_gray_2));
                }
                break;
            case 1:
                if (hasFocus) {
                    ((AppCompatTextView)textView).setTextColor(((Resources)extra).getColor(R.color.white));
                    ((AppCompatImageView)iconView).clearColorFilter();
                } else {
                    ((AppCompatTextView)textView).setTextColor(((Resources)extra).getColor(R.color.dark_gray_2));
                    ((AppCompatImageView)iconView).setColorFilter(((Resources)extra).getColor(R.color.dark_gray_2));
                }
                break;
            default:
                if (!hasFocus) {
                    ((BannerCardView)iconView).getViewGradient1().setVisibility(View.GONE);
                    ((ExoPlayer)textView).pause();
                    ((ExoPlayer)textView).setPlayWhenReady(false);
                    ((PlayerView)extra).setVisibility(View.GONE);
                } else {
                    // The task is built with this listener, stored on the presenter as
                    // autoSlideTask, and posted on its slideHandler with a 3000 ms delay.
                    UiTask task = new UiTask(this, 15);
                    ((BannerPresenter)owner).autoSlideTask = task;
                    ((BannerPresenter)owner).slideHandler.postDelayed(task, 3000L);
                }
                break;
        }
    }
}
