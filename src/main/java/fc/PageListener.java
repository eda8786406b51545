package fc;

/**
 * What the browse pages ask of their host: scroll positions of a grid, menu focus changes, and the
 * selected tab and page offset.
 */
public interface PageListener {

    void onScrollPositionChanged(int x, int y);

    void onMenuFocusChanged();

    int getSelectedTab();

    int getPageOffset();
}
