package app.epg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;

import model.ChannelInfo;

public class EpgImageTarget extends q3.c_2 {

    public final EPGGridView view;

    public final ChannelInfo item;

    public EpgImageTarget(EPGGridView view, ChannelInfo item) {
        this.view = view;
        this.item = item;
    }

    // Stores the loaded channel image and redraws the grid.
    @Override
    public void b(Object obj, r3.d transition) {
        Bitmap bitmap = (Bitmap) obj;

        // The bitmap is stored under the channel's imageKey before the grid is redrawn.
        view.channelImages.put(item.imageKey, bitmap);
        view.invalidate();
        view.requestLayout();
        // The entry is removed only after a successful load.
        view.channelImageTargets.remove(item.imageKey);
    }

    /**
     * Load failures leave the images and pending targets unchanged.
     */
    @Override
    public void g(Drawable errorDrawable) {

    }
}
