package app.listener;

/**
 * Told when an item of the watchlist changes (WatchlistListener): index is the item's position
 * and itemType what kind of change it was.
 */
public interface ListChangeListener {
    void onWatchlistChanged(int index, int itemType);
}
