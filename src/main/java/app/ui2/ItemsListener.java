package app.ui2;

import java.util.List;

public interface ItemsListener {
    /**
     * Receives the new item list with overlay type, size, sizeType and padding.
     */
    void onItemsUpdated(List list, OverlayType overlayType, float size, int sizeType, float padding);
}
