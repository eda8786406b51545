/*
 * Runs one deferred player-activity action chosen by the action code. Codes 0 and 4 reopen the
 * details view through goToDetail with the activity's current item fields, and 1 clears
 * upNextPending. Codes 2 and 3 release the ExoPlayer fragment's player. Any other code rebinds the
 * coach fragment, when present, to the current page and target path.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public final class PlayerRunnable implements Runnable {
    public final int action;
    public final PlayerActivity activity;

    public PlayerRunnable(PlayerActivity playerActivity, int n) {
        this.action = n;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                activity.goToDetail(activity.genericItem, activity.screenSource, activity.paneType, activity.targetPath, activity.infoCode, true);
                break;
            case 1:
                activity.upNextPending = false;
                break;
            case 2:
                ((ExoPlayerFragment)activity.playerFragment).releasePlayerAndClear();
                break;
            case 3:
                ((ExoPlayerFragment)activity.playerFragment).releasePlayerAndClear();
                break;
            case 4:
                activity.goToDetail(activity.genericItem, activity.screenSource, activity.paneType, activity.targetPath, activity.infoCode, true);
                break;
            default:
                if (activity.coachFragment != null) {
                    activity.coachFragment.bindData(activity.contentPage, activity.targetPath);
                }
                break;
        }
    }
}
