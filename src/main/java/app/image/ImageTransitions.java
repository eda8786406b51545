package app.image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Glide transitions the screens use when an image arrives.
 */
public final class ImageTransitions {

    private ImageTransitions() {
    }

    /** The new image fades in over the old one. */
    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
