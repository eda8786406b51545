package app.epg.tvguide;

import android.graphics.Bitmap;

import com.evberen.ott.ui.fragment.tvguide.EPG;

import target.ImageCallback;
import transition.ImageResult;

public class EpgBitmapCallback extends ImageCallback {
    public final String key;
    public final EPG epg;

    public EpgBitmapCallback(EPG epg, String key) {
        this.epg = epg;
        this.key = key;
    }

    @Override
    public void onLoaded(Object resource, ImageResult imageResult) {
        Bitmap bitmap = (Bitmap) resource;
        // The bitmap is cached before invalidating, so the redraw triggered below finds it. The
        // key leaves loadingTargets last.
        epg.bitmapCache.put(key, bitmap);
        epg.invalidate();
        epg.requestLayout();
        epg.loadingTargets.remove(key);
    }
}
