package com.evberen.ott.ui.fragment.player.exoplayer;

import android.view.View;

import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * A task the player posts for its fragment; kind picks the action.
 * 4: after the up-next overlay has opened, its view takes the focus and the progress updates go on.
 */
public class ExoPlayerFragmentTask implements Runnable {

    public final ExoPlayerFragment fragment;
    public final int kind;

    public ExoPlayerFragmentTask(ExoPlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                if (fragment.hostActivity instanceof PlayerActivity) {
                    PlayerActivity activity = (PlayerActivity) fragment.hostActivity;
                    if (activity.upNextFragment != null && activity.upNextFragment.getView() != null
                            && activity.upNextContainer != null && activity.upNextContainer.getVisibility() == View.VISIBLE) {
                        activity.upNextFragment.getView().requestFocus();
                    }
                }
                if (fragment.playbackOverlay != null) {
                    fragment.playbackOverlay.startProgressUpdates();
                }
                break;
            default:
                break;
        }
    }
}
