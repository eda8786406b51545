package app.player;

/**
 * A yes/no value handed along with an update (CallbackTask's update mode passes it to the updater).
 */
public final class Flag {

    public final boolean value;

    public Flag(boolean value) {
        this.value = value;
    }
}
