/*
 * Glide target that takes a loaded drawable and installs it as the background of the fragment's
 * backgroundImage view. The transition argument is not used.
 */
package app.details;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded drawable as the background of the details page.
 */
public class BackgroundImageTarget extends SimpleTarget<Drawable> {

    public final SectionDetailsFragment fragment;

    public BackgroundImageTarget(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        fragment.backgroundImage.setBackground((Drawable) resource);
    }
}
