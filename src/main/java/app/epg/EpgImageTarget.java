package app.epg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;

import model.ChannelInfo;

public class EpgImageTarget extends CustomTarget<Bitmap> {

    public final EPGGridView view;

    public final ChannelInfo item;

    public EpgImageTarget(EPGGridView view, ChannelInfo item) {
        this.view = view;
        this.item = item;
    }

    // Stores the loaded channel image and redraws the grid.
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;

        // The bitmap is stored under the channel name, the key drawChannels looks images up by,
        // before the grid is redrawn.
        view.channelImages.put(item.name, bitmap);
        view.invalidate();
        view.requestLayout();
        // The entry is removed only after a successful load.
        view.channelImageTargets.remove(item.name);
    }

    /**
     * A channel whose logo cannot be had shows the error art (the empty channel icon) in its place.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            errorDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            errorDrawable.draw(new Canvas(bitmap));
            onResourceReady(bitmap, null);
        }
    }

    /**
     * The image is no longer valid once Glide clears the request, so it leaves the grid's cache and
     * is requested again on the next draw.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.channelImages.remove(item.name);
        view.channelImageTargets.remove(item.name);
    }
}
