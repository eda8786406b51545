/*
 * Glide target that takes a loaded bitmap and places it on one of two screens, chosen by kind.
 * Kind 0 scales a narrow image up to the screen width and sets it as a dialog's background. Any
 * other kind cuts a fixed region out of the bitmap for a payment screen's QR view and hides that
 * screen's progress indicator. onResourceReady sends every kind to applyBitmap, which does the
 * per-kind work.
 */
package app.dialog;

import listeners.DialogContext;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import app.analytics3.LogcatLogger;
import app.packages.PaymentFragment;

public class ImageTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    public final int kind;
    /**
     * Cast per kind: a DialogContext for kind 0 and a PaymentFragment otherwise.
     */
    public final Object target;

    public ImageTarget(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        switch (kind) {
            case 0:
                this.applyBitmap((Bitmap) bitmap);
                break;
            default:
                this.applyBitmap((Bitmap) bitmap);
                break;
        }
    }

    /**
     * Only the payment kind reacts when the load is cleared, by hiding its progress indicator;
     * kind 0 does nothing.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        switch (kind) {
            case 0:
                break;
            default:
                ((PaymentFragment) target).showProgress(false);
                break;
        }
    }

    public void applyBitmap(Bitmap bitmap) {
        switch (kind) {
            case 0:
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap processedBitmap = bitmap;
                // If the activity is null the metrics stay zero, so widthPixels is 0, the width
                // check fails for every image, and the bitmap is used unscaled.
                DisplayMetrics metrics = new DisplayMetrics();
                Activity activity = ((DialogContext) target).dialogFragment.activity;
                if (activity != null) {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                int widthPixels = metrics.widthPixels;
                // Stretch narrower images to the screen width, keeping the aspect ratio
                if (width < widthPixels) {
                    try {
                        // Height is divided by the width-to-screen ratio to keep proportions. A
                        // 640x360 image on a 1920-wide screen gives a ratio of 1/3 and a 1920x1080
                        // result.
                        float ratio = (float) width / widthPixels;
                        // A zero-width bitmap gives a ratio of 0, which would make the height
                        // infinite, so it is left unscaled.
                        if (ratio != 0) {
                            processedBitmap = Bitmap.createScaledBitmap(bitmap, widthPixels, (int) (height / ratio), false);
                        }
                    } catch (Exception e) {
                        LogcatLogger.log("Exception occured", "here" + e.getMessage());
                    }
                }
                ((DialogContext) target).dialogFragment.backgroundImage.setImageBitmap(processedBitmap);
                break;
            default:
                // Copies a 228x240 region starting 30 px from the left and 216 px from the top;
                // createBitmap throws if the source is narrower than 258 or shorter than 456.
                Bitmap crop = Bitmap.createBitmap(bitmap, 30, 216, 228, 240);
                ((PaymentFragment) target).qrImage.setImageBitmap(crop);
                ((PaymentFragment) target).showProgress(false);
                break;
        }
    }

}
