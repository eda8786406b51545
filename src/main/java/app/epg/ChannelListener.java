package app.epg;

/**
 * The click listener EPGGridView keeps for its channel rows (CoachDismissListener). KeyHandler
 * reads the fragment from it when OK is pressed on a programme; it declares no callback of its own.
 */
public interface ChannelListener {
}
