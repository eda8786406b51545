package rows;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;

import java.util.List;

/**
 * One row of a browse screen before it is bound: its pane type ("section", "banner", ...), its
 * header (name, code, card type, controls) and its items (cards or banners).
 */
public class CarouselItem {

    public final String type;
    public final HeaderItemWithControls headerItem;
    public final List items;

    public CarouselItem(String type, HeaderItemWithControls headerItem, List items) {
        this.type = type;
        this.headerItem = headerItem;
        this.items = items;
    }

    /** A row with no pane type (banner and voice rows). */
    public CarouselItem(HeaderItemWithControls headerItem, List items) {
        this(null, headerItem, items);
    }
}
