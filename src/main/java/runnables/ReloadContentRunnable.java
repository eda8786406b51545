package runnables;

import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * Reloads the player with another item: the player takes the new target path, requests its stream
 * and loads its page content.
 */
public final class ReloadContentRunnable implements Runnable {
    public final PlayerActivity activity;
    public final String playerAction;
    public final String imageUrl;
    public final String targetPath;
    public final boolean isSeries;
    public final String trailerFlag;

    public ReloadContentRunnable(PlayerActivity activity, String playerAction, String imageUrl, String targetPath,
                                 boolean isSeries, String trailerFlag) {
        this.activity = activity;
        this.playerAction = playerAction;
        this.imageUrl = imageUrl;
        this.targetPath = targetPath;
        this.isSeries = isSeries;
        this.trailerFlag = trailerFlag;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || targetPath == null || targetPath.isEmpty()) {
            return;
        }
        // The new item is played: its stream is requested, then its page is loaded (the old page is not reused).
        activity.contentPage = null;
        activity.goToDetail(null, playerAction, imageUrl, targetPath, activity.infoCode, true);
    }
}
