package app.leanback;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

/**
 * The bridge adapter that owns a row's item holders (PresenterViewHolder): the leanback
 * ItemBridgeAdapter, under the name the holders and their focus handler
 * (app.keyboard.FocusChangeHandler mode 1) use.
 */
public class DelayedFocusAction extends ItemBridgeAdapter {

    public DelayedFocusAction() {
        super();
    }

    public DelayedFocusAction(ObjectAdapter adapter) {
        super(adapter);
    }

    public DelayedFocusAction(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        super(adapter, presenterSelector);
    }
}
