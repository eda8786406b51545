package app.epg.tvguide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evberen.ott.ui.fragment.tvguide.EPG;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class EpgBitmapCallback extends CustomTarget<Bitmap> {
    public final String key;
    public final EPG epg;

    public EpgBitmapCallback(EPG epg, String key) {
        this.epg = epg;
        this.key = key;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> imageResult) {
        Bitmap bitmap = (Bitmap) resource;
        // The bitmap is cached before invalidating, so the redraw triggered below finds it. The
        // key leaves loadingTargets last.
        epg.bitmapCache.put(key, bitmap);
        epg.invalidate();
        epg.requestLayout();
        epg.loadingTargets.remove(key);
    }

    /**
     * The logo is no longer valid once Glide clears the request, so it leaves the cache and is
     * loaded again on the next draw.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        epg.bitmapCache.remove(key);
        epg.loadingTargets.remove(key);
    }
}
