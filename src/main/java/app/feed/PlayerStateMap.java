package app.feed;

import app.util.SharedHelpers;

/**
 * Maps the ordinal of the configured player mode to the branch used when the player is created.
 */
public abstract class PlayerStateMap {
    public static final int[] modeMapping;

    static {
        // Ordinals not set here stay 0, so only ordinal 1 selects branch 1.
        int[] mapping = new int[SharedHelpers.feedPlayerModeValues().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        modeMapping = mapping;
    }
}
