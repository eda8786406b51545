/*
 * Runnable that unlocks banner scrolling by clearing scrollLocked on the owner's target, which
 * must be a BannerPagerAdapter.
 */
package app.leanback;

import app.player.ui.MultiClickListener;

public class ResetScrollFlagTask implements Runnable {

    public final MultiClickListener owner;

    public ResetScrollFlagTask(MultiClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((BannerPagerAdapter)owner.target).scrollLocked = false;
    }
}
