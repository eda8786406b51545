package player.controls;

/**
 * What a popup opened over the player needs once it closes: the playback overlay it was opened
 * from (DialogActionHandler kind 0).
 */
public class DialogContext {
    public final PlaybackOverlayFragment overlay;

    public DialogContext(PlaybackOverlayFragment overlay) {
        this.overlay = overlay;
    }
}
