package app.epg.tvguide;

/**
 * Type of the argument that selects EpgScrollRunnable's 15-minute refresh (mode 5); only a null
 * of this type is passed.
 */
public abstract class EpgRefreshTask {
}
