/*
 * Function reference bound to a VideoFeedView, whose kind picks one of the three callbacks that
 * setupPlayer gives the player manager. Kind 0 shows the selected holder's overlay, and kind 1
 * reveals its container and volume button and hides the overlay. Any other kind, such as the 2
 * that setupPlayer passes, yields the audio artwork drawable.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vimtv.R;

import app.player.ui.MessageViewHolder;

import checks.ParamChecks;

import kotlin.jvm.functions.Function0;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.FunctionReference;

import kotlin.Unit;

public final class PlayerStateRef extends FunctionReference implements Function0 {
    public final int kind;

    public PlayerStateRef(Object obj, int i) {
        // Kind 1 is named playerReady, 2 artworkAsset, and every other value bufferingStarted, in
        // both the name and the signature string.
        super(0, obj, VideoFeedView.class, i != 1 ? i != 2 ? "bufferingStarted" : "artworkAsset" : "playerReady", i != 1 ? i != 2 ? "bufferingStarted()V" : "artworkAsset()Landroid/graphics/drawable/Drawable;" : "playerReady()V", 0);
        this.kind = i;
    }

    // Kind 0 shows the overlay; any other kind shows the player container and volume button and hides the overlay.
    public final void applyPlaybackState() {
        switch (this.kind) {
            case 0: {
                // receiver is the VideoFeedView passed to the constructor; with no selected holder
                // this does nothing.
                MessageViewHolder selectedItem = ((VideoFeedView) receiver).selectedItem;
                if (selectedItem != null && selectedItem.overlay != null) {
                    selectedItem.overlay.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                MessageViewHolder selectedItem = ((VideoFeedView) receiver).selectedItem;
                if (selectedItem != null) {
                    selectedItem.container.setVisibility(View.VISIBLE);
                    if (selectedItem.volumeButton != null) {
                        selectedItem.volumeButton.setVisibility(View.VISIBLE);
                    }
                    if (selectedItem.overlay != null) {
                        selectedItem.overlay.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object invoke() {
        // Kinds 0 and 1 return Unit, while every other kind returns the ct_audio drawable;
        // checkNotNull throws if the drawable cannot be loaded.
        switch (this.kind) {
            case 0:
                applyPlaybackState();
                return Unit.INSTANCE;
            case 1:
                applyPlaybackState();
                return Unit.INSTANCE;
            default:
                Drawable load = ResourcesCompat.getDrawable(((VideoFeedView) receiver).getResources(), R.drawable.ct_audio, null);
                ParamChecks.checkNotNull(load);
                return load;
        }
    }
}
