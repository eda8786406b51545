package app.ui.listeners;

/**
 * A screen that can load its content again (the TV guide: NewEpgFragment).
 */
public interface RefreshListener {
    void onRefresh();
}
