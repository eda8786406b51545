/*
 * Builds one Glide load from chained settings. ImageLoader.load creates the request, and the
 * setters each return the same object so calls can be chained. into() is last: it turns the stored
 * url, images, size and fade flag into a Glide RequestBuilder and starts it. A placeholder or
 * error image may be given as a resource id or a Drawable, but not both.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One image load started by {@link ImageLoader#load(String)}: the url, the decode size
 * ({@link #data}), the placeholder and error images and whether the image fades in. into() runs it.
 */
public class ImageRequest {

    /** Told when the image has been put into the view, or has failed. */
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    /** Decode size; 0 keeps the view's own size. */
    public static class Data {
        public int targetWidth;
        public int targetHeight;

        public Data resize(int targetWidth, int targetHeight) {
            if (targetWidth < 0 || targetHeight < 0) {
                // Zero passes this check and means "keep the view's size" for that side; only a
                // negative value throws.
                throw new IllegalArgumentException("Width and height must be positive.");
            }
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            return this;
        }

        public boolean hasSize() {
            // One non-zero side is enough, so resize(200, 0) still counts as a size.
            return targetWidth != 0 || targetHeight != 0;
        }
    }

    public final ImageLoader loader;
    public final String url;
    public final Data data = new Data();
    public int placeholderResId;
    public Drawable placeholderDrawable;
    public int errorResId;
    public Drawable errorDrawable;
    public boolean fadeIn;

    public ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    public ImageRequest placeholder(int placeholderResId) {
        // A drawable placeholder already set blocks a resource id, and the overload below does the
        // reverse. Setting the same kind twice just overwrites it.
        if (placeholderDrawable != null) {
            throw new IllegalStateException("Placeholder image already set.");
        }
        this.placeholderResId = placeholderResId;
        return this;
    }

    public ImageRequest placeholder(Drawable placeholderDrawable) {
        if (placeholderResId != 0) {
            throw new IllegalStateException("Placeholder image already set.");
        }
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public ImageRequest error(int errorResId) {
        // Mirrors the placeholder rule: a resource id is refused once errorDrawable is non-null.
        if (errorDrawable != null) {
            throw new IllegalStateException("Error image already set.");
        }
        this.errorResId = errorResId;
        return this;
    }

    public ImageRequest resize(int targetWidth, int targetHeight) {
        data.resize(targetWidth, targetHeight);
        return this;
    }

    public ImageRequest fade() {
        this.fadeIn = true;
        return this;
    }

    /** Loads the image into the view; callback (may be null) is told how it went. */
    public void into(ImageView view, Callback callback) {
        // A null or empty url becomes a null model, so Glide skips the network fetch and shows its
        // fallback images instead.
        RequestBuilder<Drawable> request = Glide.with(view).load(url == null || url.isEmpty() ? null : url);
        // The drawable wins over the resource id; the setters keep both from being set.
        if (placeholderDrawable != null) {
            request = request.placeholder(placeholderDrawable);
        } else if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId);
        }
        if (errorDrawable != null) {
            request = request.error(errorDrawable);
        } else if (errorResId != 0) {
            request = request.error(errorResId);
        }
        if (data.hasSize()) {
            // A side left at zero is sent as SIZE_ORIGINAL: resize(200, 0) gives override(200,
            // SIZE_ORIGINAL).
            request = request.override(data.targetWidth > 0 ? data.targetWidth : Target.SIZE_ORIGINAL,
                    data.targetHeight > 0 ? data.targetHeight : Target.SIZE_ORIGINAL);
        }
        if (fadeIn) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // e may be null, as its annotation allows.
                    callback.onError(e);
                    // Returning false lets Glide still put the error image into the view after the
                    // callback runs.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onSuccess();
                    return false;
                }
            });
        }
        // The load runs asynchronously, so the callback fires after this method returns.
        request.into(view);
    }
}
