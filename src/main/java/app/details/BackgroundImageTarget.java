package app.details;

import android.graphics.drawable.Drawable;

import q3.g_2;
import r3.d;

/**
 * Sets the loaded drawable as the background of the details page.
 */
public class BackgroundImageTarget extends g_2 {

    public final SectionDetailsFragment fragment;

    public BackgroundImageTarget(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Object resource, d transition) {
        // The resource is cast to Drawable, so any other type throws ClassCastException.
        fragment.backgroundImage.setBackground((Drawable) resource);
    }
}
