/*
 * Runnable that performs one action picked by kind: it passes a retrieved typeface to a font
 * request callback, renders an ImageRequest into an image view, or makes a player view visible and
 * starts playback.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.provider.FontsContractCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import qrcode.ImageRequest;

// Runs one of several unrelated tasks, selected by kind.
public class TaskRunnable implements Runnable {

    public int kind;
    public Object payload;
    public Object target;
    public Object extra;

    /**
     * This form stores the first argument in payload, the string in extra and the third argument
     * in target, whereas the four-object form keeps them in declared order.
     */
    public TaskRunnable(Object target, String message, Object payload, int kind) {
        this.kind = kind;
        this.payload = target;
        this.extra = message;
        this.target = payload;
    }

    public TaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                // androidx.core's font request callback is told the typeface on the handler's
                // thread; its adapter hands it to the ResourcesCompat.FontCallback.
                ((FontsContractCompat.FontRequestCallback) payload).onTypefaceRetrieved((Typeface) extra);
            }
            case 12 -> {
                // Kinds 12 and 13 differ only in the view type they cast to. A null bitmap leaves
                // the view unchanged, and any exception from rendering or casting is swallowed, so
                // the runnable ends quietly.
                try {
                    Bitmap bitmap = ((ImageRequest) payload).render();
                    if (bitmap != null) {
                        ((AppCompatImageView) extra).setImageBitmap(bitmap);
                    }
                } catch (Exception ignored) {

                }
            }
            case 13 -> {
                try {
                    Bitmap bitmap = ((ImageRequest) payload).render();
                    if (bitmap != null) {
                        ((ImageView) extra).setImageBitmap(bitmap);
                    }
                } catch (Exception ignored) {

                }
            }
            default -> {
                ((PlayerView) payload).setVisibility(View.VISIBLE);
                ((ExoPlayer) extra).setPlayWhenReady(true);
            }
        }
    }
}
